package keys

import app.search.serialization.SearchRepository

/**
 * Stands for the crash reporter's map of custom keys in a user's metadata (minified name), kept
 * for its [owner]; [isInternal] tells the reporter's own keys from the app's.
 */
class KeysMap(@JvmField val owner: SearchRepository, @JvmField val isInternal: Boolean)
