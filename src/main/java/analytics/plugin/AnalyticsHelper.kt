/*
 * Maps the app's tracking calls onto the Segment client held by the wrapper. Each tracker method
 * builds its properties as a JSON object and makes one call on wrapper.analytics, keeping no state
 * of its own.
 */
package analytics.plugin

import android.content.Context
import app.item.AnalyticsEvent
import app.item.DeeplinkEvent
import it.mivenia.android.model.entity.Agent
import it.mivenia.android.model.entity.User
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import user.tracking.AnalyticsTracker
import user.tracking.UserInfo

/**
 * The tracker that sends the app's analytics to Segment through [wrapper]: the signed-in user, the
 * events ("Category - Action", with their label and type) and the counts of the user's lists.
 * [context] is the application's.
 */
class AnalyticsHelper(private val context: Context, private val wrapper: AnalyticsWrapper) : AnalyticsTracker {

    override fun identify(user: User, agent: Agent?) {
        // A user with no uuid is never identified, so none of the traits below are sent for them.
        val userId = user.uuid ?: return
        wrapper.analytics.identify(userId, buildJsonObject {
            put("email", user.email)
            put("country", user.country)
            put("language", user.language)
            put("currency", user.currency)
            // True whenever an agent is passed, whatever its fields hold.
            put("isAgent", agent != null)
        })
    }

    override fun trackEvent(event: DeeplinkEvent) {
        // Only an AnalyticsEvent carries category, action and label; category "Search" with action
        // "Save" becomes the event "Search - Save".
        if (event is AnalyticsEvent) {
            wrapper.analytics.track("${event.category} - ${event.action}", buildJsonObject {
                put("label", event.label)
                put("type", event.eventType)
            })
        } else {
            // Any other deeplink event is tracked under its runtime class's simple name, with no
            // properties.
            wrapper.analytics.track(event.javaClass.simpleName)
        }
    }

    override fun trackCounts(info: UserInfo) {
        wrapper.analytics.track("User Counts", buildJsonObject {
            put("recentAds", info.recentAdsCount)
            put("savedAds", info.savedAdsCount)
            put("savedSearches", info.savedSearchesCount)
        })
    }

    /**
     * Sends the client's queued events now instead of waiting for its next scheduled upload.
     */
    override fun flush() {
        wrapper.analytics.flush()
    }

    /**
     * Resets the client, dropping the user ids and traits that identify set.
     */
    override fun clearAll() {
        wrapper.analytics.reset()
    }
}
