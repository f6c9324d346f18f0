/*
 * Reacts to each emitted value by scrolling the thread list back to the top and then choosing a
 * thread from the adapter's loaded items for the view model to select.
 */
package messages

import messaging2.MessagingThread

/**
 * Scrolls the thread list to the top and selects the thread named in the
 * arguments, or the first thread when the toolbar is hidden.
 */
internal class SelectedThreadRestorer(
    private val fragment: MessagingThreadsFragment
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(requested: Boolean) {
        val binding = fragment.binding
        binding.threads.scrollToPosition(0)

        val selectedThreadId =
            fragment.arguments?.getString("selectedThreadId")
        // A thread id in the arguments takes precedence over the hidden-toolbar default of picking
        // the first thread.
        if (selectedThreadId != null) {
            val viewModel = fragment.viewModel
            val threadsAdapter = fragment.threadsAdapter
            // Passed as the second argument of selectThread; it is true only when the toolbar is
            // shown.
            val createHomeOnReady = !fragment.shouldHideToolbar()
            val threads = threadsAdapter.threadList().items
            // Only items already loaded into the adapter are searched, so an id not yet paged in
            // selects nothing.
            val thread = threads.firstOrNull { item: MessagingThread ->
                item.id == selectedThreadId
            }
            if (thread != null) {
                viewModel.selectThread(thread, createHomeOnReady)
            }
        } else if (fragment.shouldHideToolbar()) {
            val viewModel = fragment.viewModel
            val threadsAdapter = fragment.threadsAdapter
            val firstThread = threadsAdapter.threadList().firstOrNull()
            if (firstThread != null) {
                // In hidden-toolbar mode the first loaded thread is selected with false, and an
                // empty list selects nothing.
                viewModel.selectThread(firstThread as MessagingThread, false)
            }
        }
    }
}
