/*
 * Pairs the mortgage detail shown in its section with the action run when its info is clicked,
 * under ItemType.MORTGAGE.
 */
package ad.detail.presenter2

import ad.detail.action.DetailActionFunction
import it.mivenia.android.ad.detail.mortgage.domain.model.MortgageDetail

data class MortgageSection(
    val mortgage: MortgageDetail,
    val onMortgageInfoClick: DetailActionFunction,
) : AdSectionSpec(type = ItemType.MORTGAGE) {

    override fun toString(): String =
        "Mortgage(mortgage=$mortgage, onMortgageInfoClick=$onMortgageInfoClick)"
}
