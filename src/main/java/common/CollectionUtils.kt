package common

/** Null-safe helpers on lists and maps. */
object CollectionUtils {

    /** An immutable list that holds [element] alone. */
    @JvmStatic
    fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

    /**
     * Whether a result map of the searches' sync (a split of queues, the filters of a search from
     * the server) tells success: its "success" is "1". False for null and for a map without it.
     */
    @JvmStatic
    fun isValid(map: Map<*, *>?): Boolean = map?.get("success")?.toString() == "1"
}
