/*
 * Shows a ContactAdvertiserMessagingFragment in a single container. The fragment is built from the
 * last messaging thread plus an optional agency and agent, all read from the intent extras.
 * setupData reads the extras, stores the contact arguments and swaps the fragment into the
 * container, while setupViews does nothing.
 */
package it.mivenia.android.ad.detail.advertiser.presentation

import android.os.Bundle
import android.view.LayoutInflater

import androidx.core.os.BundleCompat
import androidx.fragment.app.commit

import app.contact.AdTag
import app.contact.ContactAdvertiserMessagingFragment
import app.presentation.ViewBindingActivity

import contact.ContactArguments

import homepage.FragmentContainerBinding

import it.mivenia.android.R
import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Agent
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread

class ContactAdvertiserViaMessagingActivity : ViewBindingActivity<FragmentContainerBinding>(), AdTag {

    private lateinit var contactArgs: ContactArguments

    /*
     * LIFECYCLE
     */

    override fun setupData(savedInstanceState: Bundle?) {
        val thread = intent.extras?.let {
            BundleCompat.getParcelable(it, "messaging_thread", LastMessagingThread::class.java)
        }

        val agency = intent.extras?.let { BundleCompat.getParcelable(it, "agency", Agency::class.java) }

        val agent = intent.extras?.let { BundleCompat.getParcelable(it, "agent", Agent::class.java) }

        // requireNotNull throws IllegalArgumentException when the extras or "contact_args" are
        // absent. This check runs before the thread is checked.
        contactArgs = requireNotNull(
            intent.extras?.let { BundleCompat.getParcelable(it, "contact_args", ContactArguments::class.java) }
        )

        // The thread is mandatory, while agency and agent are passed on even when null.
        val messagingThread = requireNotNull(thread)

        // replace swaps out whatever the container already holds, so each run of setupData leaves
        // exactly one fragment there.
        supportFragmentManager.commit {
            replace(
                R.id.fragmentContainer,
                ContactAdvertiserMessagingFragment.newInstance(messagingThread, agency, agent)
            )
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {

    }

    /*
     * BIND
     */

    override fun inflateBinding(inflater: LayoutInflater): FragmentContainerBinding {
        return FragmentContainerBinding.inflate(inflater)
    }
}
