package app.collections

/**
 * Helpers that build mutable lists.
 */
object MutableLists {

    /** A new mutable list holding [first] then [second]. */
    @JvmStatic
    fun of(first: Any?, second: Any?): MutableList<Any?> = mutableListOf(first, second)
}
