package analytics.client

import analytics.logging.log
import analytics.settings.processSettings
import com.segment.analytics.kotlin.core.Settings

 class SettingsUpdateLambda(private val initialSettings: Settings?, private val owner: Analytics2) {
   suspend operator fun invoke() {
    val analytics = owner
    with(analytics.viewModelProvider) {
      // With no initial settings nothing is dispatched here; only the loading state below is sent.
      initialSettings?.let {
        analytics.log("Dispatching update settings on ${Thread.currentThread().getName()}")
        val currentStateReducer = StateReducer(1)
        // Kind 1 makes the reducer replace the stored settings with this value.
        currentStateReducer.timestamp = it
        (dispatcher as sovran.kotlin.Store)
          .dispatch(currentStateReducer, SettingsState::class)
        analytics.processSettings(it)
      }
      (dispatcher as sovran.kotlin.Store).dispatch(EmptyStateUiState(isLoading = true), SettingsState::class)
    }
  }
}
