package listeners

import ad.detail.presenter2.AdDetailFragment
import ad.detail.presenter2.EnergyClassSection
import ad.detail.presenter2.MapSection
import ad.detail.presenter2.MortgageSection
import ad.detail.presenter2.ReportErrorSection
import ad.detail.presenter2.TitledSection
import android.view.View

/**
 * The clicks on the ad detail's toolbar and sections, by [kind]: 19 the toolbar's back button of
 * the fragment [target], 20 the map, 21 the energy class's show-more button, 22 the report of an
 * error, 23 a link button and 24 the mortgage request. Each section hands the click to its handler.
 */
class SectionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            19 -> (target as AdDetailFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            20 -> (target as MapSection).onMapClick.invoke()
            21 -> (target as EnergyClassSection).onShowMoreClick.invoke()
            22 -> (target as ReportErrorSection).onClick.invoke()
            23 -> (target as TitledSection).onClick?.invoke()
            24 -> (target as MortgageSection).onMortgageInfoClick.invoke()
        }
    }
}
