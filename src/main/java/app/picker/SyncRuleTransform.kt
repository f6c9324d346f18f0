package app.picker

import app.map.search2.RemoteConfigProvider
import filter.FilterStateHolder
import filter.Setting

/**
 * The callback of a filter's sync rule (a [RemoteConfigProvider] built from the sync keys and the
 * callback): given the filters' state, the filter and the server's data, it decides what to apply
 * and gives it as a [DialogConfig]; null when the rule has no callback.
 */
internal val RemoteConfigProvider.transform: ((FilterStateHolder, Setting, Map<String, Any?>) -> DialogConfig?)?
    get() {
        @Suppress("UNCHECKED_CAST")
        val callback = delegate as ((FilterStateHolder, Setting, MutableMap<String, Any?>?) -> Any?)? ?: return null
        @Suppress("UNCHECKED_CAST")
        return { state, setting, data -> callback(state, setting, data as MutableMap<String, Any?>) as DialogConfig? }
    }
