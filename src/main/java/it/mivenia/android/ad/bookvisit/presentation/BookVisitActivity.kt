package it.mivenia.android.ad.bookvisit.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.booking.ui.BookVisitFragment
import booking.BookVisitHost
import compat.ParcelUtils
import contact.ContactListener
import contactdata.ContactArguments
import app.webview.HostActivityBase
import navigation.CollectionUtils

class BookVisitActivity : HostActivityBase(1), BookVisitHost, ContactListener {

    companion object {
        const val NONE = 0
    }

    private lateinit var contactArguments: ContactArguments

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
        CollectionUtils.addBackPressedCallback(onBackPressedDispatcher, this) { onBackPressed(true) }
    }
}
