/*
 * When invoked, pushes any initial settings into the store as a kind-1 StateReducer action and
 * applies them through processSettings, then dispatches a running toggle set to true whether or
 * not settings were given.
 */
package analytics.client

import logging.log
import analytics.settings.processSettings
import com.segment.analytics.kotlin.core.Settings

 class SettingsUpdateLambda(private val initialSettings: Settings?, private val owner: Analytics) {
   suspend operator fun invoke() {
    val analytics = owner
    with(analytics) {
      // With no initial settings nothing is dispatched here; only the running state below is sent.
      initialSettings?.let {
        analytics.log("Dispatching update settings on ${Thread.currentThread().getName()}")
        // Kind 1 makes the reducer replace the SettingsState's settings with the value held in
        // timestamp.
        val currentStateReducer = StateReducer(1)
        currentStateReducer.timestamp = it
        (store as sovran.kotlin.Store)
          .dispatch(currentStateReducer as sovran.kotlin.Action<SettingsState>, SettingsState::class)
        analytics.processSettings(it)
      }
      (store as sovran.kotlin.Store).dispatch(com.segment.analytics.kotlin.core.System.ToggleRunningAction(running = true), SettingsState::class)
    }
  }
}
