/*
 * Holds the cost data shown in the detail costs section of the ad.
 */
package ad.detail.presenter2

import it.mivenia.android.ad.detail.domain.model.Costs

data class DetailCostsSection(
    val costs: Costs,
) : AdSectionSpec(ItemType.DETAIL_COSTS) {

    override fun toString(): String = "DetailCosts(costs=$costs)"
}
