package alerts

/**
 * The update of a saved search that the service is sent: the user and the app's version, the
 * search's title, how often it notifies, whether it is an active search, its version and the
 * values of its filters.
 */
data class SavedSearchUpdate(
    val userId: String,
    val appVersion: String,
    val title: String,
    val pushFrequency: PushFrequency,
    val isActiveSearchEnabled: Boolean?,
    val version: String,
    val fieldValues: Map<String, Any?>,
)
