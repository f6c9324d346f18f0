/*
 * Groups a last messaging thread and contact arguments, both required, with an agency and an agent
 * that may be null. The nullable pair matches what ContactAdvertiserMessagingFragment.newInstance
 * accepts.
 */
package app.contact

import contactargs.ContactArguments
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread

data class MessagingThreadDetailResultInput(
    val lastMessagingThread: LastMessagingThread,
    val contactArguments: ContactArguments,
    val agency: Agency?,
    val agent: Agent?
)
