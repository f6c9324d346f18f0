/*
 * Swaps the thread list with a placeholder: true hides the list and shows the placeholder, false
 * does the reverse. Which placeholder depends on toolbar mode: the host MessagesFragment's welcome
 * view when the toolbar is hidden, the fragment's own emptyView otherwise.
 */
package messages

import android.view.View

internal class ThreadsVisibilityUpdater(
    private val fragment: MessagingThreadsFragment
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        if (visible) {
            val binding = fragment.binding
            binding.threads.setVisibility(View.GONE)
            if (fragment.shouldHideToolbar()) {
                val hostListener = fragment.hostListener
                // Without a host listener the welcome view is left unchanged, while the list is
                // still hidden.
                if (hostListener != null) {
                    // The host listener must be a MessagesFragment, or this cast throws.
                    val hostBinding = (hostListener as MessagesFragment).binding
                    val view = hostBinding.welcome
                    view?.setVisibility(View.VISIBLE)
                }
            } else {
                val emptyBinding = fragment.binding
                emptyBinding.emptyView.setVisibility(View.VISIBLE)
            }
        } else {
            // Mirrors the true branch, hiding whichever placeholder that branch would have shown.
            if (fragment.shouldHideToolbar()) {
                val hostListener = fragment.hostListener
                if (hostListener != null) {
                    val hostBinding = (hostListener as MessagesFragment).binding
                    val view = hostBinding.welcome
                    view?.setVisibility(View.GONE)
                }
            } else {
                val emptyBinding = fragment.binding
                emptyBinding.emptyView.setVisibility(View.GONE)
            }
            val binding = fragment.binding
            binding.threads.setVisibility(View.VISIBLE)
        }
    }
}
