package images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.load

/** Loads the app's remote images into views, and checks the data of saved searches. */
object ImageLoader {

    /**
     * Loads [url] into [view], fading it in when [crossfade] is set; [defaults] is the mask of the
     * arguments that the compiled callers leave at their default.
     */
    @JvmStatic
    fun load(view: ImageView, url: String?, crossfade: Boolean, @Suppress("UNUSED_PARAMETER") defaults: Int) {
        imageloading.ImageLoader.loadImage(view, url, crossfade, defaults)
    }

    /** The same load as [load], under the name the list and map cells use. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, crossfade: Boolean, defaults: Int) = load(view, url, crossfade, defaults)

    /** Loads [url] into [view], showing [placeholder] until the image arrives. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) {
        view.load(url) {
            placeholder(placeholder)
        }
    }

    /** Whether the data built for a saved search is usable; see [util.ImageLoader.isValid]. */
    @JvmStatic
    fun isValid(data: Map<String, Any?>): Boolean = util.ImageLoader.isValid(data)
}
