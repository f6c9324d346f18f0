package app.contacts.entity

import java.util.Date

/**
 * A row of the `contacts` table: the user ([userId]) contacted the advertiser of the ad [adId] on
 * [startChatDate], in the messaging thread [threadId] when one was opened.
 */
data class ContactEntity(
    val adId: Long,
    val threadId: String?,
    val startChatDate: Date,
    val userId: Long,
)
