package analytics

import android.content.Context
import app.helpers.AppUtils
import app.login.UserManager
import user.tracking.UserInfo
import user.tracking.AnalyticsManager as Trackers

/**
 * Hands the analytics trackers ([Trackers]') what a sync has left of the
 * signed-in user: who the user is (with the agent, if any) and the counts of the user's recent
 * ads, saved ads and saved searches. Nothing is sent while nobody is signed in.
 */
class UserAnalyticsSync(private val context: Context) : AnalyticsManager {

    override suspend fun syncRemoteData() {
        val userManager = UserManager(context)
        val user = userManager.loadUser() ?: return
        if (!user.isLogged) return
        val userId = user.getId() ?: return
        val database = AppUtils.getMiveniaDb(context)
        val ads = database.getSearchDao()
        val info = UserInfo(
            ads.countByStatusAndUser(RECENT, userId),
            ads.countByStatusAndUser(SAVED, userId),
            database.getAgentDao().countSearchesWithStatus(userId, SAVED),
        )
        for (tracker in Trackers.trackers) {
            tracker.identify(user, userManager.getAgent())
            tracker.trackCounts(info)
        }
    }

    private companion object {
        /** The statuses of the recent and the saved ads and searches (adsync.AdSyncManager's flags). */
        const val RECENT = 2
        const val SAVED = 4
    }
}
