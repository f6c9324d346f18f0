package api

/**
 * The bookmark service of the legacy site (the user's saved and hidden ads), which the content
 * repository holds; Retrofit builds it: [cache.FavoritesApi].
 */
typealias SupportApi = cache.FavoritesApi
