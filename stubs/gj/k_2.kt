package gj

import kotlinx.serialization.KSerializer

/**
 * Stands for kotlinx.serialization's serializer cache entry (CacheEntry, internal to the library),
 * under the minified name that the code uses: a is the cached serializer, null when the class has
 * none.
 */
class k_2<T>(@JvmField val a: KSerializer<T>?)
