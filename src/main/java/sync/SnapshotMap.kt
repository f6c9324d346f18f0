package sync

import app.maps.IndexMap

/**
 * The entries of an [EntryList] grouped by key: one entry alone, or a list of the entries that
 * share a key.
 */
class SnapshotMap(val map: IndexMap)
