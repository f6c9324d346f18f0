package images

/** Told how loading an image into a view ended. */
interface ImageCallback {

    fun onSuccess()

    fun onError()
}
