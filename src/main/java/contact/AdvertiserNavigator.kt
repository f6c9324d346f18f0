package contact

import app.contact.PagedAd
import contactargs.ContactArgs
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import user.tracking.EntryPoint

/** What the advertiser's section of an ad detail asks of its screen. */
interface AdvertiserNavigator {

    /** Opens the page of the ad's agency. */
    fun onAgencyClick()

    /** Opens the agency of [pagedAd] on a map. */
    fun openAgencyMap(pagedAd: PagedAd, deepLinkUrl: String?)

    /** Looks for the conversation about the ad before opening it. */
    fun loadMessagingThread(args: ContactArgs)

    /** Lets the user pick one of the advertiser's [phones]. */
    fun showPhoneNumbers(phones: ArrayList<Phone>?, pagedAd: PagedAd, entryPoint: EntryPoint?)

    /** Opens the conversation [thread] about the ad. */
    fun showMessaging(thread: LastMessagingThread, args: ContactArgs, agency: Agency, agent: Agent)
}
