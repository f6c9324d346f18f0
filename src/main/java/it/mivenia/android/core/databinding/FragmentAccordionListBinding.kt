package it.mivenia.android.core.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.UiEvent
import it.mivenia.android.core.R
import it.mivenia.android.widget.EmptyView

/**
 * Views of an accordion list, such as the metro lines or the zones of a city (layout
 * fragment_accordion_list): the list and the view shown when it is empty.
 */
class FragmentAccordionListBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val emptyView: EmptyView,
) : UiEvent {

    override fun getRoot(): FrameLayout = rootView

    /** The list, as the metro lines' screen names it. */
    val metroList: RecyclerView
        get() = recyclerView

    companion object {

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentAccordionListBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return FragmentAccordionListBinding(
                root as FrameLayout,
                required(R.id.content_view),
                required(R.id.empty_view),
            )
        }
    }
}
