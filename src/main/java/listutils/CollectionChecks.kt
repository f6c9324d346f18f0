package listutils

/** Checks on the lists that the screens show. */
object CollectionChecks {

    /** Whether [list] holds at least one item; null holds none. */
    @JvmStatic
    fun hasItems(list: Collection<*>?): Boolean = !list.isNullOrEmpty()
}
