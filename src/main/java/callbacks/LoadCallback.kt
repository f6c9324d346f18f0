package callbacks

/** Told how a load into a view ended. */
interface LoadCallback {

    fun onSuccess()

    fun onError()
}
