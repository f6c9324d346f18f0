package contact

import app.contact.PagedAd
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import it.mivenia.android.ad.domain.model.Ad
import user.tracking.EntryPoint

/**
 * A screen with the contact buttons of an advertiser, as their [contactbutton.ContactButtonPresenter]
 * drives it: which buttons show, and the screens and calls that the buttons lead to.
 */
interface ContactButtonsView {

    /** Shows the buttons of [state]: 0 call and message, 1 message only, 2 call only, 3 none. */
    fun setButtonsVisibilityState(state: Int)

    /** Lets the user pick one of the advertiser's [phones]. */
    fun openGallery(phones: ArrayList<Phone>?, pagedAd: PagedAd, entryPoint: EntryPoint?)

    fun callNumber(number: String)

    /** Opens the dialler with [number], without calling. */
    fun dialNumber(number: String)

    fun openBookVisit(args: ContactArguments)

    fun openContactForm(args: ContactArguments)

    /** Asks the advertiser to be contacted, through the contact form. */
    fun requestContact(args: ContactArguments?)

    /** Opens the user's last messaging [thread] with the advertiser. */
    fun onThreadOpened(thread: LastMessagingThread?, args: ContactArguments?, agency: Agency?, agent: Agent?)

    /** The ad behind the buttons changed. */
    fun onAdUpdated(ad: Ad)
}
