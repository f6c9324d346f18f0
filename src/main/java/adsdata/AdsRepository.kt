package adsdata

/** The ads of the searches, from the service and the local store: [ad.AdRepository]. */
typealias AdsRepository = ad.AdRepository
