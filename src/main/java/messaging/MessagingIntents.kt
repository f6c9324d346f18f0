package messaging

import android.content.Context
import android.content.Intent
import contact.ContactArguments
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserViaMessagingActivity

/** Intents of the messaging screens. */
object MessagingIntents {

    /**
     * Opens the user's last [thread] with an advertiser to write in it, with the contact's [args]
     * and the advertiser's [agency] and [agent] when known.
     */
    @JvmStatic
    fun createIntent(
        context: Context,
        thread: LastMessagingThread?,
        args: ContactArguments?,
        agency: Agency?,
        agent: Agent?,
    ): Intent = Intent(context, ContactAdvertiserViaMessagingActivity::class.java)
        .putExtra("messaging_thread", thread)
        .putExtra("contact_args", args)
        .putExtra("agency", agency)
        .putExtra("agent", agent)
}
