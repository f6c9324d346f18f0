package cache

/**
 * The lists of ads that the services keep for the user (saved and hidden ads), reached through
 * [favoritesApi]; [kind] names the lists' role where the store is built as the content repository
 * of the ads (kind 22, CommonUtils.createDataSource), 0 otherwise.
 */
class AdCacheStore(val favoritesApi: FavoritesApi, @JvmField val kind: Int) {

    constructor(favoritesApi: FavoritesApi) : this(favoritesApi, 0)
}
