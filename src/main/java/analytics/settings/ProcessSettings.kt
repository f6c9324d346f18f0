package analytics.settings

import analytics.client.Analytics
import analytics.client.SettingsState
import analytics.client.StateReducer
import analytics.platform.UpdateType
import com.segment.analytics.kotlin.core.Settings

/**
 * Hands [settings] to every plugin of the client: a plugin that already had settings gets them as
 * a refresh, any other as its first. The plugins told are then added to the state's set of
 * initialized ones.
 */
suspend fun Analytics.processSettings(settings: Settings) {
    val state = store.currentState(SettingsState::class) ?: return
    val told = mutableSetOf<Int>()
    applyClosureToPlugins { plugin ->
        val type = if (plugin.hashCode() in state.initializedPlugins) UpdateType.Refresh else UpdateType.Initial
        plugin.update(settings, type)
        told.add(plugin.hashCode())
    }
    // Kind 0 makes the reducer add these plugins to the stored set.
    val reducer = StateReducer(0)
    reducer.timestamp = told
    store.dispatch(reducer as sovran.kotlin.Action<SettingsState>, SettingsState::class)
}
