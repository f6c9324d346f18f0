/*
 * Binds the already inflated searches-list layout to typed references, checking the six children
 * by id one after another and throwing on the first one not found. The same class is also reached
 * under the FragmentSearchChoicesBinding alias. It has no inflate helper, so callers inflate the
 * layout themselves and pass its root to bind.
 */
package it.mivenia.android.core.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.core.R
import it.mivenia.android.widget.ActionButtonsLayout
import it.mivenia.android.widget.EmptyView

/**
 * Views of a list of searches (layout fragment_searches_list): the toolbar and its action bar,
 * the list, its empty view, its progress and the action buttons over the list.
 */
class FragmentSearchesListBinding(
    private val rootView: LinearLayout,
    @JvmField val actionButtons: ActionButtonsLayout,
    @JvmField val emptyView: EmptyView,
    @JvmField val progressView: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val searchActionBar: ActionButtonsLayout,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        /** Every view is required: the first one missing throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentSearchesListBinding {
            // id is rewritten before each lookup, so at the throw below it still names the view
            // whose lookup returned null. If actionButtons and emptyView are found but
            // progressView is not, the message names R.id.progress_view.
            var id = R.id.action_buttons
            val actionButtons = ViewBindings.findChildViewById<ActionButtonsLayout>(root, id)
            if (actionButtons != null) {
                id = R.id.empty_view
                val emptyView = ViewBindings.findChildViewById<EmptyView>(root, id)
                if (emptyView != null) {
                    id = R.id.progress_view
                    val progressView = ViewBindings.findChildViewById<View>(root, id)
                    if (progressView != null) {
                        id = R.id.recycler_view
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, id)
                        if (recyclerView != null) {
                            id = R.id.search_action_bar
                            val searchActionBar = ViewBindings.findChildViewById<ActionButtonsLayout>(root, id)
                            if (searchActionBar != null) {
                                id = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(root, id)
                                if (toolbar != null) {
                                    // Reached only when all six lookups succeed. The root is cast
                                    // to LinearLayout, so a layout with another root type fails
                                    // with ClassCastException rather than the missing-view
                                    // message.
                                    return FragmentSearchesListBinding(
                                        root as LinearLayout, actionButtons, emptyView, progressView,
                                        recyclerView, searchActionBar, toolbar,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The ids are checked in a fixed order, so only the first missing one is reported even
            // when several are absent.
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        }
    }
}
