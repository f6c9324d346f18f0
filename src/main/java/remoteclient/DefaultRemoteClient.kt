package remoteclient

import prefs.PreferencesWrapper
import remote.RemoteClient
import storecache.StoreAdapter

/**
 * The client of the remote features at [endpoint], in [language], keeping its state in
 * [preferences] and [store].
 */
class DefaultRemoteClient(
    val preferences: PreferencesWrapper,
    val store: StoreAdapter,
    val endpoint: String,
    val language: String,
) : RemoteClient
