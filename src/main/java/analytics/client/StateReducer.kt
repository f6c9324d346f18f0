package analytics.client

import com.segment.analytics.kotlin.core.Settings

class StateReducer(private val kind: Int): sovran.kotlin.Action<sovran.kotlin.State> {

  var timestamp: Any? = null

  // kind 0 adds to the state's set, kind 1 replaces the settings, any other kind resets the value state
  override fun reduce(prevState: sovran.kotlin.State): sovran.kotlin.State = when (kind) {
    0 -> {
      val stateObject = prevState as SettingsState
      // Set addition keeps existing items and drops duplicates; the cast throws unless timestamp
      // holds a Set.
      stateObject.copy(initializedPlugins = stateObject.initializedPlugins + (timestamp as Set<Int>))
    }
    1 -> {
      val stateObject = prevState as SettingsState
      stateObject.copy(settings = timestamp as Settings?)
    }
    else -> {
      // Only checks the type; the previous value is discarded.
      prevState as StoreState
      StoreState(timestamp as String, null, null)
    }
  }
}
