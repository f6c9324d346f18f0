package app.images

import android.content.Context
import coil.Coil
import coil.ImageLoader

object DialogManager {

    /** The app's shared image loader. */
    @JvmStatic
    fun imageLoader(context: Context): ImageLoader = Coil.imageLoader(context)
}
