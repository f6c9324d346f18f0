package cache

/**
 * The lists of ads that the services keep for the user (saved and hidden ads), reached through
 * [favoritesApi].
 */
class AdCacheStore(val favoritesApi: FavoritesApi)
