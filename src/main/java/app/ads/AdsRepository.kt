package app.ads

/** The repository of the ads, under the name the lists give it. */
typealias AdsRepository = ad.AdRepository
