package datasource

import com.google.gson.Gson

/**
 * The configuration that the server gives the app, kept with the [contentSync] and read through
 * its sources: the tracker, the [loader], the preferences, the network [monitor] and the app's
 * [config].
 */
class RemoteConfig(
    @JvmField val contentSync: Any?,
    @JvmField val source: Any?,
    @JvmField val loader: Any?,
    @JvmField val gson: Gson?,
    @JvmField val preferenceStore: Any?,
    @JvmField val monitor: Any?,
    @JvmField val config: Any?,
)
