package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import it.mivenia.android.R
import it.mivenia.android.widget.ToolbarSearchView

/**
 * Views of the screen that draws a zone or picks a point on the map (layout
 * activity_search_location_on_map): the search toolbar [tsvToolbar] over [flDrawerContainer], the
 * container of the drawing fragment.
 */
class ActivitySearchLocationOnMapBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val tsvToolbar: ToolbarSearchView,
    @JvmField val flDrawerContainer: FrameLayout,
) : ViewBinding {

    /** The address field: the search input of [tsvToolbar]. */
    @JvmField
    val editTextAddress: EditText = tsvToolbar.views.searchInput

    override fun getRoot(): ConstraintLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySearchLocationOnMapBinding =
            bind(inflater.inflate(R.layout.activity_search_location_on_map, null, false))

        /** Both views are required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): ActivitySearchLocationOnMapBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ActivitySearchLocationOnMapBinding(
                root as ConstraintLayout,
                required(R.id.tsv_toolbar),
                required(R.id.fl_drawer_container),
            )
        }
    }
}
