package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import it.mivenia.android.R

/**
 * Views of the controls at the top of the zone list (layout layout_select_locality_controls): the
 * container whose height the list leaves free.
 */
class LayoutSelectLocalityControlsBinding private constructor(
    private val rootView: View,
    @JvmField val container: FrameLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {

        /** The container is required: when it is missing this throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): LayoutSelectLocalityControlsBinding {
            val container = ViewBindings.findChildViewById<FrameLayout>(root, R.id.container)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.container))
            return LayoutSelectLocalityControlsBinding(root, container)
        }
    }
}
