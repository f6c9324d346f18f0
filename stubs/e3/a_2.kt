// Stands for Coil's memory cache key (coil.memory.MemoryCache.Key) under its minified name.
package e3

typealias a_2 = coil.memory.MemoryCache.Key
