package trackingmapper

/** Maps an ad to what the tracking tells of it: the same as [mapping.AdMapper]. */
typealias AdTrackingMapper = mapping.AdMapper
