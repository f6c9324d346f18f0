package app.common.util

/**
 * Null-safe checks on collections and flags.
 */
object CollectionUtils {

    /**
     * False for null as well as for an empty collection.
     */
    @JvmStatic
    fun isNotEmpty(items: Collection<*>?): Boolean = items != null && items.isNotEmpty()

    /**
     * Null counts as false.
     */
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true
}
