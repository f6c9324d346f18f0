/*
 * Wraps the ad shown in the description section of the detail.
 */
package ad.detail.presenter2

import it.mivenia.android.ad.domain.model.Ad

data class DescriptionSection(
    val ad: Ad,
) : AdSectionSpec(ItemType.DESCRIPTION) {

    override fun toString(): String = "Description(ad=$ad)"
}
