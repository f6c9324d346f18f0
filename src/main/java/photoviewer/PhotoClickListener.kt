package photoviewer

import app.ui.list.SelectionListener

/** Told when the user taps a photo of the gallery. */
interface PhotoClickListener : SelectionListener {

    fun onPhotoClicked(position: Int)

    override fun onIndexSelected(adapterPosition: Int) = onPhotoClicked(adapterPosition)
}
