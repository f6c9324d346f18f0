package ad.detail.presenter2

/** A section that shows a title above its content. */
interface HasTitle {
    val title: SectionTitle
}

/** An item of a section's list that shows a title. */
typealias TitledItem = HasTitle
