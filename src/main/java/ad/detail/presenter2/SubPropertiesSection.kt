/*
 * Holds the sub-properties list of the ad with a title and a maxLines limit that defaults to 4.
 */
package ad.detail.presenter2

data class SubPropertiesSection(
    val properties: List<*>,
    override val title: TextSectionTitle,
    override val maxLines: Int = 4,
) : AdSectionSpec(type = ItemType.SUB_PROPERTIES),
    HasTitle,
    HasMaxLines {

    override fun toString(): String = "SubProperties(properties=$properties, title=$title, maxLines=$maxLines)"
}
