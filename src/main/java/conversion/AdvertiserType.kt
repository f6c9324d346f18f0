package conversion

/** Who publishes an ad: [events.AdvertiserType]. */
typealias AdvertiserType = events.AdvertiserType
