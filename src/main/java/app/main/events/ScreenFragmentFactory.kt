/*
 * FragmentFactory that creates fragments which need constructor arguments, passed in through two
 * untyped dependency slots. The type code selects the set of fragment classes. MESSAGING covers
 * MessagingThreadsFragment and ThreadDetailFragment, and every other type covers
 * SendFeedbackFragment. Any class name that does not match falls back to the default no-argument
 * instantiation.
 */
package app.main.events

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import api.ApiClient
import app.dispatch.TaskDispatcher
import app.ui.form.SendFeedbackFragment
import app.util5.DispatchHolder
import config.ConfigServices
import messages.MessagingThreadsFragment
import messaging.thread.ThreadDetailFragment

internal class ScreenFragmentFactory(
    val type: Int,
    val primaryDependency: Any?,
    val secondaryDependency: Any?
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // The dependencies are cast for each fragment, so pairing a type with the wrong objects
        // throws ClassCastException when the fragment is created.
        return when (type) {
            MESSAGING -> {
                // The loaded class is compared against concrete fragment classes and not against
                // name strings.
                when (loadFragmentClass(classLoader, className)) {
                    MessagingThreadsFragment::class.java ->
                        MessagingThreadsFragment(
                            messagingWrapper = primaryDependency as ApiClient,
                            taskDispatcher = secondaryDependency as TaskDispatcher
                        )
                    // ThreadDetailFragment uses only primaryDependency, and secondaryDependency is
                    // ignored.
                    ThreadDetailFragment::class.java -> ThreadDetailFragment(primaryDependency as ApiClient)
                    else -> super.instantiate(classLoader, className)
                }
            }
            else -> {
                // Any type other than MESSAGING lands here, and it expects a DispatchHolder first
                // and a ConfigServices second.
                when (loadFragmentClass(classLoader, className)) {
                    SendFeedbackFragment::class.java -> SendFeedbackFragment(
                        feedbackArgs = primaryDependency as DispatchHolder,
                        attachmentHandler = secondaryDependency as ConfigServices
                    )
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    companion object {
        const val MESSAGING = 0
    }
}
