package info

/** The main features of the ad detail: the same view as [ad.detail.ui.AdDetailFeaturesView]. */
typealias FeatureListView = ad.detail.ui.AdDetailFeaturesView
