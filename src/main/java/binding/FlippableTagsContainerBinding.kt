/*
 * Binding for the feature tags container. inflate adds the merge layout's children to the given
 * parent, then bind finds the overflow layout under that parent and wraps it together with the
 * parent.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import it.mivenia.android.R
import it.mivenia.android.widget.OverFlowLayout

/**
 * Views of the feature tags container (layout flippable_tags_container, a merge layout inflated
 * into its parent): the overflow layout that lays out the tags.
 */
class FlippableTagsContainerBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val overflowLayout: OverFlowLayout
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FlippableTagsContainerBinding {
            // A merge layout has to be inflated into a parent and attached at once, so its
            // children live directly in parent, and bind searches there.
            inflater.inflate(R.layout.flippable_tags_container, parent)
            return bind(parent)
        }

        @JvmStatic
        fun bind(root: ViewGroup): FlippableTagsContainerBinding {
            // A missing overflow_layout throws NullPointerException naming the resource, so a
            // broken layout fails here at bind time.
            val overflowLayout = ViewBindings.findChildViewById<OverFlowLayout>(root, R.id.overflow_layout)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(R.id.overflow_layout)
                )
            return FlippableTagsContainerBinding(root, overflowLayout)
        }
    }
}
