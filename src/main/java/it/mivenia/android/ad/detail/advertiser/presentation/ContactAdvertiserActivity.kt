/*
 * Hosts a ContactFragment built from the ContactArguments extra "arg_arguments". If the intent or
 * that extra is missing, fragment creation throws IllegalArgumentException.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment

import app.webview.HostActivityBase
import app.contact.ContactFragment

import contact.ContactArguments

class ContactAdvertiserActivity : HostActivityBase(1) {

    override fun createFragment(): Fragment = ContactFragment.newInstance(
        intent?.let { IntentCompat.getParcelableExtra(it, "arg_arguments", ContactArguments::class.java) }
            ?: throw IllegalArgumentException("Invalid arguments provided"),
        null
    )
}
