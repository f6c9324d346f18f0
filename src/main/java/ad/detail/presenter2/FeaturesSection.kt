/*
 * Features section whose item type is passed in by the caller, so this one class can serve more
 * than one ItemType.
 */
package ad.detail.presenter2

class FeaturesSection(
    type: ItemType,
    val features: List<*>,
    override val title: SectionTitle,
    override val maxLines: Int,
) : AdSectionSpec(type = type),
    HasTitle,
    HasMaxLines {

    /**
     * Equality compares type, features, title and maxLines, and hashCode mixes the same four
     * fields, so equal sections hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FeaturesSection
        return type == other.type &&
            features == other.features &&
            title == other.title &&
            maxLines == other.maxLines
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + features.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + maxLines
        return result
    }
}
