package photoviewer

import app.ui.list.OnPageChangeListener

/** Told when the user moves the gallery to another photo. */
interface PhotoPageListener : OnPageChangeListener {

    fun onPhotoPageChanged(position: Int)

    override fun onPageSelected(position: Int) = onPhotoPageChanged(position)
}
