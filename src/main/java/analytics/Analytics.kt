package analytics

import user.tracking.AnalyticsManager
import user.tracking.AnalyticsTracker
import java.util.concurrent.CopyOnWriteArraySet

/** The app's analytics as the main screen reaches it: its trackers and its screen dispatcher. */
object Analytics {

    /** The trackers that [AnalyticsManager] sends the app's events to. */
    val trackers: List<AnalyticsTracker>
        get() = AnalyticsManager.trackers

    /** Hands the name of every screen that [AnalyticsManager] tracks to the registered listeners. */
    val dispatcher = ScreenDispatcher()

    /** Hears the screens that the user is shown, by their analytics name. */
    fun interface ScreenListener {
        fun onScreen(screenName: String)
    }

    class ScreenDispatcher {

        private val listeners = CopyOnWriteArraySet<ScreenListener>()

        /** Adds [listener]; a listener equal to one already registered is kept once. */
        fun register(listener: ScreenListener) {
            listeners.add(listener)
        }

        fun dispatch(screenName: String) {
            for (listener in listeners) {
                listener.onScreen(screenName)
            }
        }
    }
}
