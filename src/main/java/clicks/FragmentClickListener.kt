package clicks

import android.view.View
import gallery.GallerySectionFragment

/** A click listener of a fragment's view, chosen by [kind]: 15 is the map button of a gallery section. */
class FragmentClickListener(private val fragment: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            15 -> (fragment as GallerySectionFragment).onMapClick()
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
