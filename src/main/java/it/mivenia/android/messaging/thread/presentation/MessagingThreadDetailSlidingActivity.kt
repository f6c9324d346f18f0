/*
 * Hosts a ThreadDetailFragment as a modal screen, created through a fragment factory configured
 * for messaging. threadIntent packs the thread under "arg_thread", and createFragment reads it
 * back and throws when it is absent. createFragment then sets the thread, together with an
 * "arg_is_modal" flag of true, as the fragment's only arguments.
 */
package it.mivenia.android.messaging.thread.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.support.getParcelableCompat
import app.webview.HostActivityBase
import app.main.events.ScreenFragmentFactory
import k.ApiClient
import messaging.MessagingProvider
import messaging2.MessagingThread
import messaging.thread.ThreadDetailFragment

class MessagingThreadDetailSlidingActivity : HostActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is set before super.onCreate so that fragments restored there, and the one
        // built in createFragment, come from this factory.
        supportFragmentManager.fragmentFactory =
            ScreenFragmentFactory(ScreenFragmentFactory.MESSAGING, ApiClient(MessagingProvider.getService()), null)
        super.onCreate(savedInstanceState)
    }

    override fun createFragment(): Fragment = supportFragmentManager
        .fragmentFactory
        .instantiate(
            classLoader,
            ThreadDetailFragment::class.java.name,
        )
        .apply {
            // These two entries replace any existing arguments, so other intent extras do not
            // reach the fragment.
            arguments = bundleOf(
                "arg_thread" to requireNotNull(
                    intent.extras?.getParcelableCompat(
                        "arg_thread",
                        MessagingThread::class.java
                    )
                ),
                "arg_is_modal" to true
            )
        }

    companion object {
        /** The intent that opens [thread] in this activity; [createFragment] reads it back. */
        @JvmStatic
        fun threadIntent(context: Context, thread: MessagingThread): Intent =
            Intent(context, MessagingThreadDetailSlidingActivity::class.java).putExtra("arg_thread", thread)
    }
}
