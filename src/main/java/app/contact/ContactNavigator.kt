package app.contact

import ad.detail.presenter2.ContactOpener
import android.content.Context
import androidx.fragment.app.Fragment
import app.device.PhoneActionsImpl
import contact.ContactArguments
import contact.ContactButtonsView
import contact.MessagingHandler
import contacttracking.ContactTracker
import it.mivenia.android.ad.domain.model.Ad

/**
 * Leads the user of [host] (a list of ads, or an ad's map) to the advertiser of an ad: the
 * contact form, the messaging of [messaging] when the screen has one, and the calls. The contacts
 * are tracked with the analytics services [tracker].
 */
class ContactNavigator(
    @JvmField val host: Any,
    tracker: Any?,
    private val messaging: MessagingHandler?,
) : ContactOpener {

    private val contactTracker = ContactTracker(tracker)

    /** The messaging of the screen that the contacts lead to: [messaging], null when it has none. */
    val navigator: MessagingHandler?
        get() = messaging

    /** Opens the contact form of the advertiser of [args]. */
    fun onAdvertiserContact(args: ContactArguments?) {
        if (args == null) return
        contactTracker.trackContactFormOpened()
        when (host) {
            is SearchResultsNavigator -> host.openContactForm(args)
            is ContactButtonsView -> host.openContactForm(args)
        }
    }

    /** Opens the messaging with the advertiser of [args] where the screen has one, else its contact form. */
    fun onAdvertiserSelected(args: ContactArguments?) {
        if (messaging != null) {
            messaging.launchMessaging(null, args, null, null)
        } else {
            onAdvertiserContact(args)
        }
    }

    override fun openContact(args: ContactArguments) = onAdvertiserContact(args)

    fun onContactClicked(args: ContactArguments?) = onAdvertiserSelected(args)

    /** A call to the advertiser of [args] started: it is tracked from the entry point of the contact. */
    fun onCallStarted(args: ContactArguments?) {
        contactTracker.entryPoint = args?.entryPoint
    }

    /** The user asked to call the advertiser of [args]: its first number is called. */
    fun onPhoneClick(args: ContactArguments?) {
        onCallStarted(args)
        val number = firstNumber(args) ?: return
        PhoneActionsImpl(hostContext()).call(number)
    }

    /** The user asked to see the number of the advertiser of [args]: the dialler shows it, without calling. */
    fun onShowPhoneClick(args: ContactArguments?) {
        onCallStarted(args)
        val number = firstNumber(args) ?: return
        PhoneActionsImpl(hostContext()).dial(number)
    }

    private fun firstNumber(args: ContactArguments?): String? =
        args?.agencyPhones?.firstOrNull { it != null }?.number

    private fun hostContext(): Context = if (host is Fragment) host.requireContext() else host as Context

    /** The ad [ad] that a contact was about changed, and its screen shows it again; no ad, nothing to show. */
    fun onAdUpdated(ad: Ad?) {
        if (ad != null) (host as? ContactButtonsView)?.onAdUpdated(ad)
    }

    fun onAdLoaded(ad: Ad?) = onAdUpdated(ad)
}
