package imageloading

import android.content.Context
import coil.Coil
import coil.ImageLoader

/** The app's image loader, which queues the image requests of the screens. */
object ImageLoaders {

    @JvmStatic
    fun get(context: Context): ImageLoader = Coil.imageLoader(context)
}
