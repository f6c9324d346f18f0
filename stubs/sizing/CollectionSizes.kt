@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

// Stands for the Kotlin standard library's mapCapacity (internal to the library) under the name
// that the code calls: the capacity of a hash set or map that holds [expectedSize] elements without
// rehashing.
package sizing

object CollectionSizes {

    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int = kotlin.collections.mapCapacity(expectedSize)
}
