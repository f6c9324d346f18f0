package analytics

/** Keeps the app's analytics data in step with the server, at the end of a sync. */
interface AnalyticsManager {
    suspend fun syncRemoteData()
}
