// Stands for Coil's memory cache (coil.memory: MemoryCache.Key/Value, the strong and weak caches of
// RealMemoryCache), minified in the code.
package cache

import android.graphics.Bitmap
import java.lang.ref.WeakReference

/** The key of a cached image: its base key and the extras that tell variants apart. */
data class CacheKey(@JvmField val data: String, @JvmField val extras: Map<*, *> = emptyMap<Any?, Any?>())

/** A cached bitmap and the extras stored with it. */
class CachedBitmap(@JvmField val bitmap: Bitmap, @JvmField val extras: Any?)

/** A weakly held cached bitmap and its extras. */
class WeakCacheEntry(@JvmField val bitmapRef: WeakReference<Bitmap>, @JvmField val extras: Any?)

/** The bitmaps held strongly, by key. */
class StrongCache {

    private val entries = LinkedHashMap<CacheKey, CachedBitmap>()

    @Synchronized
    fun find(key: CacheKey): CachedBitmap? = entries[key]
}

/** The bitmaps held weakly, by key; cleared references are pruned every few lookups. */
class WeakCache {

    @JvmField
    val entries = LinkedHashMap<CacheKey, ArrayList<WeakCacheEntry>>()

    /** Lookups since the last clean-up. */
    @JvmField
    var operationCount = 0

    /** Drops the entries whose bitmaps were collected. */
    fun cleanUp() {
        operationCount = 0
        val iterator = entries.values.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            list.removeAll { it.bitmapRef.get() == null }
            if (list.isEmpty()) iterator.remove()
        }
    }
}

/** The memory cache: its strong and weak parts. */
class MemoryCacheStore {

    @JvmField
    val strongCache = StrongCache()

    @JvmField
    val weakCache = WeakCache()
}
