package app.contact

import contact.ContactArguments
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.detail.domain.model.Feature
import user.tracking.EntryPoint

/**
 * What an ad card does for the presenter of its contact actions: show the ways to reach the
 * advertiser and open the screens that a contact leads to. The card is also the phone view of its
 * CallAdvertiserPresenter, which dials or calls through it.
 */
interface AdCardActions : PhoneActions {
    /** Shows the contact buttons that the ad's [rank] allows. */
    fun applyRank(rank: Int)

    fun setButtonsVisibilityState(state: Int)

    fun openThread(thread: LastMessagingThread, arguments: ContactArguments, agency: Agency?, agent: Agent?)

    fun openContactForm(arguments: ContactArguments)

    fun openMessageForm(arguments: ContactArguments)

    fun openChat(arguments: ContactArguments)

    fun showPhoneList(phones: List<Phone>, pagedAd: PagedAd, entryPoint: EntryPoint?)

    fun showPhone(phone: Phone)

    fun showPhoneUnavailable()

    fun showPhoneOptions(phone: Phone)

    fun callNumber(number: String)

    fun messageNumber(number: String)

    fun onMessageAdvertiserClick(contactArguments: ContactArguments?)

    fun onExistingThreadClick(contactArguments: ContactArguments?)

    fun onBookAdvertiserClick(contactArguments: ContactArguments?)

    fun shareAd(list: ArrayList<Feature>?, pagedAd: PagedAd, entryPoint: EntryPoint?)

    fun onLastThreadChanged(thread: LastMessagingThread?, contactArguments: ContactArguments?, advertiser: Agency?, agent: Agent?)

    fun onPause()
}
