package it.mivenia.android.core.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import binding.UiEvent
import com.google.android.material.button.MaterialButton
import it.mivenia.android.core.R
import it.mivenia.android.filters.presentation.widget.FilterSegmentedToggleGroup
import it.mivenia.android.widget.distancebar.DistanceBar

/**
 * Views of the screen that draws a search area around a point of the map (layout
 * fragment_draw_around_point_on_map): the my-location button, the travel mode tabs, the distance
 * bar, the button that searches the drawn area, the panel above the map, the content loader and
 * the anchor of the snackbars.
 */
class FragmentDrawAroundPointOnMapBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val buttonMyLocation: MaterialButton,
    @JvmField val widgetRangeType: FilterSegmentedToggleGroup,
    @JvmField val rangeTime: DistanceBar,
    @JvmField val buttonGetDetail: MaterialButton,
    @JvmField val layoutSuccess: View,
    @JvmField val contentLoader: View,
    @JvmField val snackbarAnchor: View,
) : UiEvent {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentDrawAroundPointOnMapBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return FragmentDrawAroundPointOnMapBinding(
                root as ConstraintLayout,
                required(R.id.button_my_location),
                required(R.id.widget_range_type),
                required(R.id.range_time),
                required(R.id.button_get_detail),
                required(R.id.layout_success),
                required(R.id.content_loader),
                required(R.id.snackbar_anchor),
            )
        }
    }
}
