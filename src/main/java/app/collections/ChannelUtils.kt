package app.collections

/**
 * Helpers for the entry lists of channels.
 */
object ChannelUtils {

    /** Removes from [entries], in place, every entry that [predicate] rejects. */
    @JvmStatic
    fun filterInPlace(entries: MutableList<Any?>, predicate: (Any?) -> Boolean) {
        entries.retainAll(predicate)
    }
}
