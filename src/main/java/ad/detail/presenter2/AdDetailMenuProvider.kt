package ad.detail.presenter2

/** The menu of the ad detail's toolbar. */
typealias AdDetailMenuProvider = DetailMenuProvider
