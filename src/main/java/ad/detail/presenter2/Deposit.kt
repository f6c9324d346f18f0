/*
 * Titled AUCTION_DEPOSIT list of features; the overrides expose its private title and a line limit
 * that defaults to one.
 */
package ad.detail.presenter2

data class Deposit(
        val features: List<FeatureData>,
        private val title: StringTitle,
        private val maxLines: Int = 1
) : TitledListItem(ItemType.AUCTION_DEPOSIT), HasMaxLines2, HasSectionTitle {
    override fun getMaxLines() = maxLines

    override fun getTitle(): SectionTitle = title

}
