package features

/** Makes the rows of a section's features: the same adapter as [ad.detail.row.FeatureRowAdapter]. */
typealias FeatureAdapter = ad.detail.row.FeatureRowAdapter
