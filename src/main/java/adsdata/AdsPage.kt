package adsdata

/** A page of a search's ads, as the search repository loads it: [ads.search.SearchAdsResult]. */
typealias AdsPage = ads.search.SearchAdsResult
