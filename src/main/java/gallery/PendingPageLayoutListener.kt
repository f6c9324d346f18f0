package gallery

import android.view.View

/**
 * Turns [galleryView]'s pager to [position] once the pager is laid out, then stops listening
 * ([kind] 0, the only one).
 */
class PendingPageLayoutListener(
    private val galleryView: SectionGalleryView,
    private val position: Int,
    private val kind: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                view.removeOnLayoutChangeListener(this)
                galleryView.binding.pager.setCurrentItem(position, false)
            }
            else -> throw IllegalArgumentException("No layout listener of kind $kind")
        }
    }
}
