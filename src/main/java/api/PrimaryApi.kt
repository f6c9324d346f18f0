package api

/**
 * The services of the user's own ads (edits, metadata uploads), built on the primary Retrofit:
 * [ad.api.AdDetailApi] (the first part of the ads' remote data source).
 */
typealias PrimaryApi = ad.api.AdDetailApi
