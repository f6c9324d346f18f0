package it.mivenia.android.core.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import it.mivenia.android.R

/**
 * Views of the list of messaging threads (layout fragment_messaging_threads): the pull-to-refresh
 * list of threads, the view shown when there is none, and the progress of the first load. The
 * two-pane layout (wide screens) also holds [threadDetailContainer], where the open thread is shown
 * beside the list, and the [placeholder] shown there while no thread is open; both are null in the
 * one-pane layout.
 */
class FragmentMessagingThreadsBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val threads: RecyclerView,
    @JvmField val emptyView: View,
    @JvmField val progress: View,
    @JvmField val threadDetailContainer: View?,
    @JvmField val placeholder: Placeholder?,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    /**
     * The welcome shown beside the list while it has no thread to open (the [placeholder]); null
     * in the one-pane layout.
     */
    val welcome: View?
        get() = placeholder?.container

    /** The view shown beside the list while no thread is open: its [container]. */
    class Placeholder(@JvmField val container: View)

    companion object {

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentMessagingThreadsBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return FragmentMessagingThreadsBinding(
                root as FrameLayout,
                required(R.id.swipe_refresh),
                required(R.id.threads),
                required(R.id.empty_view),
                required(R.id.progress),
                ViewBindings.findChildViewById(root, R.id.thread_detail_container),
                ViewBindings.findChildViewById<View>(root, R.id.thread_placeholder)?.let { Placeholder(it) },
            )
        }
    }
}
