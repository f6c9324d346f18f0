package imageloading

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import images.ImageCallback

/** Loads the app's remote images into views with the app's image loader. */
object ImageLoader {

    /**
     * Loads the image at [url] into [view], fading it in when [crossfade] is set, and tells
     * [callback] how the load ended.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, crossfade: Boolean, callback: ImageCallback?) {
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .crossfade(crossfade)
            .target(view)
            .listener(
                onSuccess = { _, _ -> callback?.onSuccess() },
                onError = { _, _ -> callback?.onError() },
            )
            .build()
        Coil.imageLoader(view.context).enqueue(request)
    }

    /**
     * The same load for callers that take the outcome as one value: [callback] gets true when the
     * image is shown, else the error.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, crossfade: Boolean, callback: (Any?) -> Unit) {
        val request = ImageRequest.Builder(view.context)
            .data(url)
            .crossfade(crossfade)
            .target(view)
            .listener(
                onSuccess = { _, _ -> callback(true) },
                onError = { _, result -> callback(result.throwable) },
            )
            .build()
        Coil.imageLoader(view.context).enqueue(request)
    }

    /**
     * The same load for the compiled callers that leave the callback at its default; [defaults]
     * is their bit mask of the arguments left out.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, crossfade: Boolean, @Suppress("UNUSED_PARAMETER") defaults: Int) {
        loadImage(view, url, crossfade, null as ImageCallback?)
    }
}
