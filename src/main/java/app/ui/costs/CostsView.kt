/*
 * Shows an ad's costs in two child views of one inflated layout. Info goes to the secondary view
 * and details to the primary one, and each view is visible only when its list is non-empty. hide
 * forwards to the secondary view when it is visible and to the primary one otherwise.
 */
package app.ui.costs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import binding.MultiViewBinding
import ad.detail.presenter2.Hideable
import it.mivenia.android.R
import it.mivenia.android.ad.detail.costs.CostsDetailsView
import it.mivenia.android.ad.detail.costs.CostsInfoView
import it.mivenia.android.ad.detail.domain.model.Costs

class CostsView @JvmOverloads constructor(
    context: Context?
) :
    LinearLayout(context, null),
    Hideable {
    private val binding: MultiViewBinding

    /**
     * The layout is inflated without attaching and then added by hand, so binding wraps the
     * inflated root. It must be set before showCosts or hide runs.
     */
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_costs, this, false)
        addView(view)
        binding = MultiViewBinding.bind(view)
    }

    fun showCosts(data: Costs) {
        val isInfoEmpty = data.info.isEmpty()
        val isDetailsEmpty = data.details.isEmpty()
        // Example: with empty info and two details, the secondary view is GONE, the primary view
        // shows both details, and hide then reaches the details view.
        if (!isInfoEmpty) {
            binding.run {
                (secondaryView as View).visibility = VISIBLE
                (secondaryView as CostsInfoView).setFeatures(data.info)
            }
        } else {
            (binding.secondaryView as View).visibility = GONE
        }
        if (!isDetailsEmpty) {
            binding.run {
                (primaryView as View).visibility = VISIBLE
                (primaryView as CostsDetailsView).setFeatures(data.details)
            }
        } else {
            (binding.primaryView as View).visibility = GONE
        }
    }

    /**
     * When both views are GONE, the primary view's hide is still called.
     */
    override fun hide() {
        if ((binding.secondaryView as View).visibility == VISIBLE) {
            (binding.secondaryView as CostsInfoView).hide()
        } else {
            (binding.primaryView as CostsDetailsView).hide()
        }
    }
}
