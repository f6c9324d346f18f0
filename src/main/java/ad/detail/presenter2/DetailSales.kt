/*
 * Titled AUCTION_DETAIL_SALES list of sales features; the overrides expose the private title and a
 * line limit that defaults to two.
 */
package ad.detail.presenter2

data class DetailSales(
        val sales: List<FeatureData>,
        private val title: StringTitle,
        private val maxLines: Int = 2
) : TitledListItem(ItemType.AUCTION_DETAIL_SALES), HasMaxLines2, HasSectionTitle {
    override fun getMaxLines() = maxLines

    override fun getTitle(): SectionTitle = title

}
