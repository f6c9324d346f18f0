package databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.UiEvent
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import it.mivenia.android.R

/**
 * Views of the map search (layout fragment_map_search): the container of the carousel of ads and
 * the carousel, the layer that hears touches on the map, the button that searches the area on
 * screen, the container of the two map buttons, the progress shown while the markers load and the
 * label over the map.
 */
class FragmentMapSearchBinding private constructor(
    private val rootView: View,
    @JvmField val adsContainer: View,
    @JvmField val carousel: RecyclerView,
    @JvmField val touchOverlay: View,
    @JvmField val refreshButton: View,
    @JvmField val primaryButtonContainer: View,
    @JvmField val primaryButton: ExtendedFloatingActionButton,
    @JvmField val secondaryButton: ExtendedFloatingActionButton,
    @JvmField val progressBar: View,
    @JvmField val mapLabel: TextView,
) : UiEvent {

    override fun getRoot(): View = rootView

    /** The container of the carousel of ads: [adsContainer]. */
    val carouselContainer: View get() = adsContainer

    companion object {

        /** Every view is required: the first missing one throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): FragmentMapSearchBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return FragmentMapSearchBinding(
                root,
                required(R.id.ads_container),
                required(R.id.carousel),
                required(R.id.touch_overlay),
                required(R.id.refresh_button),
                required(R.id.primary_button_container),
                required(R.id.primary_button),
                required(R.id.secondary_button),
                required(R.id.progress_bar),
                required(R.id.map_label),
            )
        }
    }
}
