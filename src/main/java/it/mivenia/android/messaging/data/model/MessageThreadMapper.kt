/*
 * Turns one service thread into the thread that one viewer sees. It picks the other participant
 * and the newest message, derives the blocked, phone-only and active flags from the thread's
 * status type, and maps the ad only when the thread has one. The object keeps no state, and map
 * only forwards to toThread.
 */
package it.mivenia.android.messaging.data.model

import messaging2.MessageDirection
import messaging2.MessageInfo
import messaging2.MessagingThread
import messaging2.Participant
import messaging2.ParticipantType as ThreadParticipantType

/**
 * Turns the threads of the messaging service into the threads the messaging screens show.
 */
object MessageThreadMapper {

    /**
     * [thread] as the user [currentUserId] sees it: with the other participant and the latest
     * message. A thread with no other participant or no message can't be shown, and gives null.
     */
    @JvmStatic
    fun toThread(thread: MessageThread, currentUserId: String): MessagingThread? {
        // Participant order decides who is shown when more than one other person takes part.
        val other = thread.participants.firstOrNull { it.uuid != currentUserId } ?: return null
        // On equal createdAt values, maxByOrNull keeps the first message in list order.
        val last = thread.messages.maxByOrNull { it.createdAt } ?: return null
        // A status type not compared below leaves every flag false.
        val status = thread.status.type
        // The description uses the agency name and falls back to the city.
        val participant = Participant(
            uuid = other.uuid,
            type = when (other.type) {
                // The when has no else branch, so every ParticipantType value needs a branch here.
                ParticipantType.PRIVATE -> ThreadParticipantType.USER
                ParticipantType.AGENT, ParticipantType.AGENCY -> ThreadParticipantType.OPERATOR
            },
            name = other.fullName,
            description = other.extra.agency ?: other.extra.city,
            avatar = other.extra.avatar,
            isUserBlocked = status == MessageThreadStatusType.USER_BLOCKED_OFFENSIVE ||
                status == MessageThreadStatusType.USER_BLOCKED_OTHER ||
                status == MessageThreadStatusType.USER_BLOCKED_FRAUD,
            isSystemBlocked = status == MessageThreadStatusType.BLOCKED,
            blockReason = thread.status.reason,
            phone = thread.phone,
            isPhoneOnly = status == MessageThreadStatusType.PHONE_ONLY,
        )
        // isUnread follows the thread's count, not this message. With unread = 2, the latest
        // message shows as unread even when the viewer wrote it.
        val lastMessage = MessageInfo(
            timestamp = last.createdAt,
            direction = if (last.author == currentUserId) MessageDirection.OUTGOING else MessageDirection.INCOMING,
            text = last.textPlain ?: "",
            isUnread = thread.unread > 0,
            hasAttachments = last.attachments.isNotEmpty(),
        )
        // Only the ACTIVE status type makes the thread active.
        return MessagingThread(
            id = thread.id,
            participant = participant,
            lastMessage = lastMessage,
            adInfo = thread.ad?.let(::toAdInfo),
            unreadMessagesCount = thread.unread,
            totalMessagesCount = thread.total,
            isActive = status == MessageThreadStatusType.ACTIVE,
        )
    }

    /** The same as [toThread]. */
    @JvmStatic
    fun map(thread: MessageThread, currentUserId: String): MessagingThread? = toThread(thread, currentUserId)

    /**
     * The ad's title becomes the description, and a missing subtitle or url becomes an empty
     * string.
     */
    private fun toAdInfo(ad: AdInfo): messaging2.AdInfo = messaging2.AdInfo(
        id = ad.id,
        rty = ad.rty,
        imageUrl = ad.imageUrl,
        description = ad.title,
        location = ad.subTitle ?: "",
        city = ad.city,
        address = ad.address,
        price = ad.price,
        url = ad.url ?: "",
        isActive = ad.isActive,
        brokerageId = ad.brokerageId,
        analytics = ad.analytics?.let {
            // Values are passed by position, so their order must match the parameters of
            // messaging2.Analytics.
            messaging2.Analytics(
                it.price, it.country, it.region, it.province, it.macroZone, it.microZone,
                it.typology, it.contract, it.advertiser, it.agencyId,
            )
        },
    )
}
