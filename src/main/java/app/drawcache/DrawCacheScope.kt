package app.drawcache

import unit.Density
import unit.LayoutDirection

/**
 * The scope a cached drawing is built in: the density of the node it draws for, and the params
 * of the cache being built.
 */
class DrawCacheScope(
    private val base: Density,
    @JvmField var cacheParams: CacheParams,
) : Density by base {

    /** What a cached drawing depends on. */
    interface CacheParams {
        val layoutDirection: LayoutDirection
    }
}
