package ad.detail.presenter2

/** A section of the ad detail, as the screen binds it to a view. */
typealias AdDetailSection = AdSectionSpec

/** A row of the ad detail's lists: a section under the name that the list items give it. */
typealias SectionItem = AdSectionSpec

/** A section with a title and a list of rows. */
typealias TitledListItem = AdSectionSpec

/** What tells the sections of the ad detail apart: their kind. */
typealias SectionId = ItemType
