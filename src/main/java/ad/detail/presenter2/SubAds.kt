/*
 * AUCTION_SUB_PROPERTIES list of ads titled by a resource-based TextSectionTitle, with a required
 * line limit.
 */
package ad.detail.presenter2

import it.mivenia.android.ad.domain.model.Ad

data class SubAds(
        val ads: List<Ad>,
        private val title: TextSectionTitle,
        private val maxLines: Int
) : TitledListItem(ItemType.AUCTION_SUB_PROPERTIES), HasMaxLines2, HasSectionTitle {
    override fun getMaxLines() = maxLines

    override fun getTitle(): SectionTitle = title

}
