package ad.detail.presenter2

/** The small jobs of the ad detail screen, by kind: the same as [AdDetailSupplier]. */
typealias AdDetailFunctions = AdDetailSupplier
