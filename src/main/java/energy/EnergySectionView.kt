package energy

/** The energy class of the property: the same view as [EnergySummaryView]. */
internal typealias EnergySectionView = EnergySummaryView
