package filters

/** Filters of the items of a sequence. */
object SequenceFilter {

    /** Keeps the items that are there (not null). */
    @JvmField
    val instance: (Any?) -> Boolean = { item -> item != null }
}
