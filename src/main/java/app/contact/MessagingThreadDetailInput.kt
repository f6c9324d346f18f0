package app.contact

import contact.ContactArguments
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread

/**
 * Opens the messaging thread of a contact from a list: the user's last thread with the
 * advertiser, the contact's arguments and the advertiser (agency and agent), any of which may be
 * unknown.
 */
data class MessagingThreadDetailInput(
    val thread: LastMessagingThread?,
    val args: ContactArguments?,
    val agency: Agency?,
    val agent: Agent?,
)
