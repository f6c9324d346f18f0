package image

import android.widget.ImageView
import coil.load

/**
 * Loads remote images into image views.
 */
object ImageLoader {

    /**
     * Loads [url] into [view], replacing what it shows; with [crossfade] the image fades in once
     * it arrives.
     */
    @JvmStatic
    fun load(view: ImageView, url: String?, crossfade: Boolean) {
        view.load(url) {
            crossfade(crossfade)
        }
    }
}
