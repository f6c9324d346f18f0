package cache

/** A handle on one entry ([entryKey]) of a [store] that it prepares before the entry is read. */
interface CacheHandle {

    val store: MutableMap<String, Any>

    val entryKey: EntryKey

    /** Gets the entry ready to be read; [force] prepares it again even when it already is. */
    fun prepare(force: Boolean)

    /** The key of an entry: its [id]. */
    class EntryKey(val id: String)
}
