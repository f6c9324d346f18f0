/*
 * Generic section with a caller-chosen type, an optional title and an optional click callback.
 */
package ad.detail.presenter2

class TitledSection(
    type: ItemType,
    val title: SectionTitle?,
    val onClick: Function0<*>?
) : AdSectionSpec(
    type = type
)
