/*
 * Hosts the send-feedback form fragment and creates it through the activity's fragment factory
 * rather than by calling its constructor. onCreate builds the feedback API from Retrofit, wraps it
 * with an attachment handler in a ScreenFragmentFactory, and installs that factory before
 * super.onCreate. The first fragment made in createFragment and any fragment restored from saved
 * state then get their dependencies the same way.
 */
package it.mivenia.android.feedback.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.network.FeedbackApi
import attachment.FeedbackAttachmentHandler as FeedbackCallbacks
import app.util5.DispatchHolder
import app.ui.form.SendFeedbackFragment
import app.main.events.ScreenFragmentFactory
import app.webview.HostActivityBase
import app.common.util.NetworkUtils

/**
 * Hosts the [SendFeedbackFragment].
 */
class SendFeedbackActivity : HostActivityBase(1) {
    override fun createFragment(): Fragment {
        // The fragment is instantiated by class name so the factory set in onCreate can supply its
        // constructor arguments; the default factory would need a no-argument constructor.
        return supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            SendFeedbackFragment::class.java.name
        )
    }

    /* ------------------------------------------ Lifecycle -------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        val feedbackApi = NetworkUtils.getRelativeApiRetrofit().create(
            FeedbackApi::class.java
        )

        // The factory has to be set before the fragments are restored
        supportFragmentManager.fragmentFactory = ScreenFragmentFactory(
            1,
            DispatchHolder(feedbackApi, 18),
            FeedbackCallbacks(null)
        )

        super.onCreate(savedInstanceState)
    }
}
