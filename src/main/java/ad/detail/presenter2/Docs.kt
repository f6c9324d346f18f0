/*
 * Titled AUCTION_DOCS list of document strings; the line limit has no default, so callers must
 * supply it.
 */
package ad.detail.presenter2

data class Docs(
        val docs: List<String>,
        private val title: StringTitle,
        private val maxLines: Int
) : TitledListItem(ItemType.AUCTION_DOCS), HasMaxLines2, HasSectionTitle {
    override fun getMaxLines() = maxLines

    override fun getTitle(): SectionTitle = title

}
