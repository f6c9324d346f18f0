package contact

import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread

/** Opens the messaging with an advertiser. */
interface MessagingHandler {

    /** Opens [thread], or a new one when there is none, with the advertiser of [args]. */
    fun launchMessaging(thread: LastMessagingThread?, args: ContactArguments?, agency: Agency?, agent: Agent?)
}
