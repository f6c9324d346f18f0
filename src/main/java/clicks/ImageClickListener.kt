package clicks

import ad.detail.presenter2.PlansSection
import app.ui.list.SelectionListener

/** A tap on an image of a section: [kind] 1 opens the floor plans of [section]. */
class ImageClickListener(private val section: Any, private val kind: Int) : SelectionListener {

    override fun onIndexSelected(adapterPosition: Int) {
        when (kind) {
            1 -> (section as PlansSection).onImageClick.invoke()
        }
    }
}
