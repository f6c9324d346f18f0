package filters

import ad.detail.presenter2.SectionId
import android.view.View

/** Picks views by [kind]: 22 the views of the ad detail's sections, tagged with their id. */
class ViewPredicate(private val kind: Int) : (View) -> Boolean {

    override fun invoke(view: View): Boolean = when (kind) {
        22 -> view.tag is SectionId
        else -> false
    }
}
