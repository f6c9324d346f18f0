package it.mivenia.android.ad.bookvisit.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import app.booking.ui.BookVisitFragment
import booking.BookVisitHost
import parcel.ParcelUtils
import contact.ContactListener
import contactdata.ContactArguments
import app.webview.HostActivityBase

class BookVisitActivity : HostActivityBase(1), BookVisitHost, ContactListener {

    companion object {
        const val NONE = 0

        /**
         * The intent that opens the visit booking for the ad and advertiser in [args].
         */
        @JvmStatic
        fun newIntent(context: Context, args: ContactArguments): Intent =
            Intent(context, BookVisitActivity::class.java).putExtra("contact_args", args)
    }

    internal lateinit var contactArguments: ContactArguments

    override fun setupData(savedInstanceState: Bundle?) {
        // This must run before super.setupData: createFragment reads contactArguments, and a
        // lateinit read before assignment throws. A missing or mistyped extra fails here with
        // IllegalArgumentException.
        contactArguments = (ParcelUtils.getParcelableExtra(intent, "contact_args", ContactArguments::class.java) as ContactArguments?
            ?: throw IllegalArgumentException("Invalid contact arguments!"))
        super.setupData(savedInstanceState)
    }

    override fun createFragment(): Fragment = BookVisitFragment.newInstance(contactArguments)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses are routed through the dispatcher to onBackPressed(true).
        onBackPressedDispatcher.addCallback(this) { onBackPressed(true) }
    }

    /**
     * Back first closes the contact form shown over the booking, if any. Otherwise the screen
     * closes, as cancelled when the user left it.
     */
    fun onBackPressed(byUser: Boolean) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        if (byUser) {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
