package it.mivenia.android.messaging.data.model

import kotlinx.serialization.Serializable

/**
 * A thread as the messaging service sends it: its status, who takes part in it, its messages, the
 * ad it is about, how many of its messages are unread and in all, and the advertiser's phone.
 */
@Serializable
data class MessageThread(
    val id: String,
    val createdAt: Long,
    val updatedAt: Long,
    val status: MessageThreadStatus,
    val participants: List<MessageThreadParticipant>,
    val messages: List<Message>,
    val ad: AdInfo? = null,
    val unread: Int,
    val total: Int,
    val phone: String? = null,
)
