package ads

/** The rx source of a user's stored ads (and the other reads and deletes of the ad store), by kind. */
typealias AdsCallable = ad.AdDetailDbAction
