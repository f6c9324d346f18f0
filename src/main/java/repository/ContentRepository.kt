package repository

/**
 * The lists of ads that the legacy services keep for the user (saved and hidden ads):
 * [cache.AdCacheStore] (the cache store of ad.AdRepository, as CommonUtils.createDataSource builds
 * it on the legacy services' Retrofit).
 */
typealias ContentRepository = cache.AdCacheStore
