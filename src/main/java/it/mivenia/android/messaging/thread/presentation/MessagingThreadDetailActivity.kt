/*
 * Hosts a ThreadDetailFragment in a single-container layout. It requires a MessagingThread
 * parcelable under "arg_thread" and passes all intent extras to the fragment as its arguments. The
 * fragment is added only on first creation, and later recreations rely on the fragment manager's
 * restored state.
 */
package it.mivenia.android.messaging.thread.presentation

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.commit
import app.presentation.ViewBindingActivity
import app.support.getParcelableCompat
import app.main.events.ScreenFragmentFactory
import k.ApiClient
import messaging.MessagingProvider
import messaging2.MessagingThread
import homepage.FragmentContainerBinding
import messaging.thread.ThreadDetailFragment

/**
 * Activity holding a [ThreadDetailFragment]
 */
class MessagingThreadDetailActivity : ViewBindingActivity<FragmentContainerBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, which recreates saved fragments and would
        // otherwise build them without it.
        supportFragmentManager.fragmentFactory =
            ScreenFragmentFactory(ScreenFragmentFactory.MESSAGING, ApiClient(MessagingProvider.getService()), null)
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(inflater: LayoutInflater) =
        FragmentContainerBinding.inflate(inflater)

    override fun setupData(bundle: Bundle?) {
        // The thread is read only so that a missing one fails fast with IllegalArgumentException.
        intent.extras?.getParcelableCompat(
            "arg_thread",
            MessagingThread::class.java
        ) ?: throw IllegalArgumentException("Required value was null.")

        if (bundle == null) {
            supportFragmentManager.commit(allowStateLoss = false) {
                replace(
                    binding.root.id,
                    ThreadDetailFragment::class.java,
                    intent.extras,
                    "MessagingThreadsFragment"
                )
            }
        }
    }

    override fun setupViews(bundle: Bundle?) {

    }
}
