package clicks

import android.view.View
import it.mivenia.android.ad.detail.summary.presentation.AdDetailSummaryView

/**
 * A click listener of the ad detail's views, chosen by [kind]: kind 17 is the address block of
 * the summary ([target]), whose click opens the ad's map.
 */
class ClickListeners(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            17 -> (target as AdDetailSummaryView).onAddressMapClick()
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
