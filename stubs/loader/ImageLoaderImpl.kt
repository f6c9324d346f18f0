// Stands for Coil's RealImageLoader (coil), its ComponentRegistry's keyers, Keyer and EventListener,
// minified in the code.
package loader

import cache.MemoryCacheStore
import image.RequestOptions

/** Makes the memory cache key of a loaded value, or null when it cannot key it. */
interface CacheKeyer {

    fun key(data: Any, options: RequestOptions): String?
}

/** The components of a loader: its keyers, each with the class of the values it keys. */
class ImageComponents(@JvmField val keyers: List<Pair<CacheKeyer, Class<*>>>)

/** Hears the steps of the loads of a loader. */
interface LoadListener

/** The memory cache of a loader, made by [create] on the first [getValue]; null when it has none. */
class MemoryCacheHolder(create: () -> MemoryCacheStore?) {

    private val cache by lazy(create)

    fun getValue(): MemoryCacheStore? = cache
}

/** An image loader: its memory cache, made on first use, and its components. */
class ImageLoaderImpl(
    @JvmField val memoryCacheLazy: MemoryCacheHolder,
    @JvmField val components: ImageComponents,
)
