package api

import java.util.Date

/**
 * One contact as the server lists it: the ad, the message thread if one was opened, and when the
 * contact started.
 */
data class DebugMetaItem(
    val id: Long,
    val label: String?,
    val date: Date,
)
