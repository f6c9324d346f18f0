package ad.detail.presenter

import android.view.View

/**
 * The clicks on the map of an agency, by [kind]: 0 the toolbar's back button, which leaves the
 * screen, 1 the agency's call to action, which shows the agency on the map.
 */
class AgencyMapClickListener(private val fragment: AgencyMapFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> fragment.emitAgencyLocation()
        }
    }
}
