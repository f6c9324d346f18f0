package imageloading

import android.content.Context
import coil.Coil
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest

/** The app's image loader, shared by the whole process. */
object DialogManager {

    /** The image loader of [context]'s application. */
    @JvmStatic
    fun getInstance(context: Context): Loader = Loader(Coil.imageLoader(context))

    /** Loads images with [imageLoader]. */
    class Loader(private val imageLoader: ImageLoader) {

        /** Starts loading [request]; the load can be cancelled through what is returned. */
        fun load(request: ImageRequest): Disposable = imageLoader.enqueue(request)
    }
}
