package serialization

import kotlinx.serialization.Serializable

/**
 * The body of a saved search as the search API takes it: its name, its search parameters and
 * which alerts it sends.
 */
@Serializable
data class SearchPayload(
    val name: String?,
    val params: Map<String, String>,
    val emailEnabled: Boolean,
    val pushEnabled: Boolean,
    val immediatePushEnabled: Boolean,
    val dailyPushEnabled: Boolean,
    val activeSearchEnabled: Boolean,
)
