package pools

/** A pool that keeps up to a fixed number of released objects for reuse. */
typealias ListPool = androidx.core.util.Pools.SimplePool<Any>
