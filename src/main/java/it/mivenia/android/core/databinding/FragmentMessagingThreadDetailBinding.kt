package it.mivenia.android.core.databinding

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import it.mivenia.android.R
import it.mivenia.android.ad.presentation.view.AdInfoView
import it.mivenia.android.messaging.thread.presentation.SendMessageView

/**
 * Views of a message thread (layout fragment_messaging_thread_detail): the stub of its toolbar, the
 * banner of the ad it is about, the pull-to-refresh list of messages with the progress of its first
 * load, the banner that asks to report to support, the text of the thread's state (with its links)
 * and the view that writes and sends messages, all in the container that snackbars show in.
 */
class FragmentMessagingThreadDetailBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val toolbarStub: ViewStub,
    @JvmField val adInfoView: AdInfoView,
    @JvmField val swipeContainer: SwipeRefreshLayout,
    @JvmField val messagesList: RecyclerView,
    @JvmField val loadingView: ViewBinding,
    @JvmField val reportBanner: View,
    @JvmField val reportBannerText: TextView,
    @JvmField val sendMessageView: SendMessageView,
    @JvmField val linkText: TextView,
    @JvmField val container: FrameLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    /** The banner of the thread's state: the text with its links. */
    val statusBanner: TextView get() = linkText

    /** Where snackbars show. */
    val coordinatorLayout: FrameLayout get() = container

    /** The card of the thread's ad, as the list's scroll listener names it: [adInfoView]. */
    val adInfo: AdInfoView get() = adInfoView

    companion object {

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentMessagingThreadDetailBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            val loading = required<View>(R.id.loading_view)
            return FragmentMessagingThreadDetailBinding(
                root as LinearLayout,
                required(R.id.toolbar_stub),
                required(R.id.ad_info_view),
                required(R.id.swipe_container),
                required(R.id.messages_list),
                ViewBinding { loading },
                required(R.id.report_banner),
                required(R.id.report_banner_text),
                required(R.id.send_message_view),
                required(R.id.link_text),
                required(R.id.container),
            )
        }
    }
}
