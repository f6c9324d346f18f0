package api

/**
 * The properties service (searches, details, leads, translations), built on the secondary
 * Retrofit: [ad.api.AdApi] (the second part of the ads' remote data source).
 */
typealias SecondaryApi = ad.api.AdApi
