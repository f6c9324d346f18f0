package ad.detail.row

/** Told when the user picks a unit of a project: the same as [features.SubAdClickListener]. */
typealias OnSubAdClickListener = features.SubAdClickListener
