package gestures

import app.ui.list.ImageAdapter

/** Hands each new scale of a gallery image on to the gallery listener of its [adapter]. */
class ImageScaleListener(private val adapter: ImageAdapter, @JvmField val kind: Int) : (Float) -> Unit {

    override fun invoke(scale: Float) {
        adapter.listener?.onImageScaled(scale)
    }
}
