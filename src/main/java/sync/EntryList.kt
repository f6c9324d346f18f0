package sync

/**
 * Entries waiting to be grouped by their key.
 */
class EntryList(val entries: List<Any?>)
