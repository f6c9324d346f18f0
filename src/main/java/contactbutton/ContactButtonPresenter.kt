package contactbutton

import analytics.AnalyticsSetup
import app.contact.PagedAd
import contact.ContactButtonsView
import contactintent.ContactIntentHandler
import contacttracking.ContactTracker
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone
import user.tracking.EntryPoint

/**
 * Drives the contact buttons of [view] for the ad it is bound to: which buttons show, and the
 * call, the phone list and the contact form that they lead to. [client] reports the calls placed;
 * the contacts are tracked with [analytics].
 */
class ContactButtonPresenter(
    val view: ContactButtonsView,
    @JvmField val client: Any?,
    private val intentHandler: ContactIntentHandler,
    analytics: AnalyticsSetup,
) {

    /** The link the screen was opened from, if any. */
    var deeplinkUrl: String? = null
        set(value) {
            field = value
            tracker.deepLink = value
        }

    var entryPoint: EntryPoint? = null

    val tracker = ContactTracker(analytics)

    private var pagedAd: PagedAd? = null

    /** Shows the buttons that the ad of [pagedAd] allows: a call with phones, a message with an advertiser. */
    fun bind(pagedAd: PagedAd) {
        this.pagedAd = pagedAd
        tracker.bind(pagedAd)
        val agency = pagedAd.ad.agency
        val canCall = agency?.hasPhones() == true
        val canWrite = agency != null
        view.setButtonsVisibilityState(
            when {
                canCall && canWrite -> 0
                canWrite -> 1
                canCall -> 2
                else -> 3
            }
        )
    }

    /** The same as [bind]. */
    fun setPagedAd(pagedAd: PagedAd) = bind(pagedAd)

    /** The screen stopped: a contact started from a picked number is over, the screen's entry point holds again. */
    fun onStop() {
        tracker.entryPoint = entryPoint
    }

    /** The main contact button: the contact form of the ad's advertiser. */
    fun onContactClick() {
        val pagedAd = pagedAd ?: return
        tracker.trackContactFormOpened()
        view.openContactForm(intentHandler.argumentsFor(pagedAd, entryPoint))
    }

    /** Calls the advertiser: the one number at once, several from a list to pick from. */
    fun onCallClick() {
        val pagedAd = pagedAd ?: return
        val phones = pagedAd.ad.agency?.phones.orEmpty()
        when (phones.size) {
            0 -> Unit
            1 -> view.dialNumber(phones[0].number)
            else -> view.openGallery(ArrayList(phones), pagedAd, entryPoint)
        }
    }

    /** Asks the advertiser of the ad to be contacted. */
    fun onContactAdvertiserClick() {
        val pagedAd = pagedAd ?: return
        tracker.trackContactFormOpened()
        view.requestContact(intentHandler.argumentsFor(pagedAd, entryPoint))
    }

    /**
     * Calls [phone] where the device can place calls ([canCall]), else opens the dialler with it;
     * [source] is where the number was picked, when it differs from the screen's entry point.
     */
    fun onPhoneSelected(phone: Phone, canCall: Boolean, source: EntryPoint?) {
        tracker.entryPoint = source ?: entryPoint
        if (canCall) view.callNumber(phone.number) else view.dialNumber(phone.number)
    }
}
