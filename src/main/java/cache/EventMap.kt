package cache

import java.util.concurrent.ConcurrentHashMap

/**
 * One cache entry per class, made the first time the class is asked for.
 */
class EventMap {

    private val entries = ConcurrentHashMap<Class<*>, CacheEntry>()

    fun get(type: Class<*>): CacheEntry = entries.computeIfAbsent(type) { CacheEntry() }
}
