package display

import android.content.Context
import android.util.Size

/** Measures what images are loaded for. */
object ImageLoader {

    /** The size of the screen that [context] shows on, in pixels. */
    @JvmStatic
    fun screenSize(context: Context): Size {
        val metrics = context.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }
}
