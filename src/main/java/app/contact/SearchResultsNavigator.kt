package app.contact

import contact.ContactArguments
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread

/**
 * Opens the screens a contact with an advertiser leads to, from a screen that lists ads.
 */
interface SearchResultsNavigator {
    fun openMessagingThread(thread: LastMessagingThread?, args: ContactArguments?, agency: Agency?, agent: Agent?)

    fun openBookVisit(args: ContactArguments)

    fun openContactForm(args: ContactArguments)
}
