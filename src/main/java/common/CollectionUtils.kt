package common

/** Null-safe helpers on lists and maps. */
object CollectionUtils {

    /** An immutable list that holds [element] alone. */
    @JvmStatic
    fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

    /** False for null as well as for an empty map. */
    @JvmStatic
    fun isValid(map: Map<*, *>?): Boolean = !map.isNullOrEmpty()
}
