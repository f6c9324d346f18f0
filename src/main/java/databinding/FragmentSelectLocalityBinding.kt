package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import binding.MultiViewBinding
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R
import it.mivenia.android.widget.ToolbarSearchView

/**
 * Views of the zone screen (layout fragment_select_locality): the search toolbar with its confirm
 * button ([toolbarContent], the button its content), the [container] below it that holds the
 * map and the sheet of the results ([coordinator]); the sheet ([resultsPanel], a ConstraintLayout
 * root whose content is the list's container) starts with its [controls]; [contentContainer] is
 * what the sheet shows.
 */
class FragmentSelectLocalityBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val searchView: ToolbarSearchView,
    @JvmField val toolbarContent: MultiViewBinding,
    @JvmField val container: View,
    @JvmField val coordinator: CoordinatorLayout,
    @JvmField val resultsPanel: MultiViewBinding,
    @JvmField val controls: LayoutSelectLocalityControlsBinding,
    @JvmField val contentContainer: View,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentSelectLocalityBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            val toolbarContent = required<ViewGroup>(R.id.toolbar_content)
            val resultsPanel = required<ConstraintLayout>(R.id.results_panel)
            return FragmentSelectLocalityBinding(
                root as ConstraintLayout,
                required(R.id.search_view),
                MultiViewBinding(toolbarContent, null, required<MaterialButton>(R.id.content_view), 1),
                required(R.id.container),
                required(R.id.coordinator),
                MultiViewBinding(resultsPanel, null, required<FrameLayout>(R.id.listContainer), 11),
                LayoutSelectLocalityControlsBinding.bind(required(R.id.controls)),
                required(R.id.content_container),
            )
        }
    }
}
