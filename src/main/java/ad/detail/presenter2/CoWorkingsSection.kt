/*
 * Describes a coworking section of the ad detail with its items, a title, an item click handler
 * and a maxLines limit that defaults to 4.
 */
package ad.detail.presenter2

import ad.detail.action.ViewEventHandler

data class CoWorkingsSection(
    val portions: List<*>,
    override val title: TextSectionTitle,
    override val maxLines: Int = 4,
    val onItemClick: ViewEventHandler,
) : AdSectionSpec(type = ItemType.COWORKING_SECTIONS),
    HasTitle,
    HasMaxLines {

    override fun toString(): String =
        "CoWorkings(portions=$portions, title=$title, maxLines=$maxLines, onItemClick=$onItemClick)"
}
