package ad.detail.presenter2

import app.ui.list.OnPageChangeListener
import app.ui.list.SelectionListener

/** The strip of the ad's images: a tap opens the image tapped, or the one shown when none is known. */
class GallerySectionListener(private val section: MediaPreviewSection) : SelectionListener, OnPageChangeListener {

    private var shownPage = 0

    override fun onPageSelected(position: Int) {
        shownPage = position
    }

    override fun onIndexSelected(adapterPosition: Int) {
        section.onImageClick.invoke(if (adapterPosition >= 0) adapterPosition else shownPage)
    }
}
