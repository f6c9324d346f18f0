package tracking

import analytics.Analytics
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import it.mivenia.android.domain.ServiceLocator

/**
 * Logs every screen that the user is shown as a Firebase Analytics screen view. All screen
 * trackers are equal, so registering one again keeps a single one.
 */
class ScreenTracker : Analytics.ScreenListener {

    override fun onScreen(screenName: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        FirebaseAnalytics.getInstance(ServiceLocator.application).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    override fun equals(other: Any?): Boolean = other is ScreenTracker

    override fun hashCode(): Int = ScreenTracker::class.hashCode()
}
