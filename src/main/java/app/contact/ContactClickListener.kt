package app.contact

import android.view.View
import app.extensions.bundle.getParcelableCompat
import it.mivenia.android.ad.detail.advertiser.domain.model.LastMessagingThread

/**
 * The clicks of the last-thread screen [fragment]: kind 0 is the close button of an ad thread,
 * kind 1 the toolbar's navigation (back), kind 2 the button that opens the thread to continue
 * the conversation.
 */
class ContactClickListener(
    private val fragment: ContactAdvertiserMessagingFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.requireActivity().finish()
            1 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> {
                val thread = fragment.requireArguments()
                    .getParcelableCompat("messaging_thread", LastMessagingThread::class.java)
                if (thread != null) {
                    fragment.presenter.openThread(fragment.requireContext(), thread.threadId)
                }
            }
        }
    }
}
