package activesearch

/** The user's active searches, over the searches' controller. */
typealias ActiveSearchRepository = app.advertiser.call.DataWrapper
