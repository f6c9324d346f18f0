package cache

/** A cache that keeps at most a given size of entries, dropping the least recently used first. */
typealias SizeLimitedCache = android.util.LruCache<Any?, Any?>
