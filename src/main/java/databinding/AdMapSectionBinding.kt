package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import it.mivenia.android.R

/**
 * Views of the ad detail map section (layout ad_map_section, a merge layout inflated into its
 * parent).
 */
class AdMapSectionBinding private constructor(
    private val rootView: ViewGroup,
    @JvmField val bottomSheetLayout: View,
    @JvmField val directionsButton: MaterialButton,
    @JvmField val expandButton: MaterialButton,
    @JvmField val includeBinding: ViewBinding,
    @JvmField val mapCard: CardView,
    @JvmField val mapCarousel: RecyclerView,
    @JvmField val mapStub: ViewStub,
    @JvmField val mapsButton: MaterialButton,
    @JvmField val subtitleView: TextView,
    @JvmField val titleView: TextView,
    @JvmField val tvMapOverlayAddress: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    /** The sheet under the map whose height the map scrolls by when it shows or hides. */
    @JvmField
    val header: View = bottomSheetLayout

    /** The carousel of the sub-ads, as the ad detail screen names it. */
    val subAdsList: RecyclerView
        get() = mapCarousel

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): AdMapSectionBinding {
            inflater.inflate(R.layout.ad_map_section, parent)
            return bind(parent)
        }

        /**
         * Every view of the layout is required: a missing one throws, naming its resource.
         */
        @JvmStatic
        fun bind(root: ViewGroup): AdMapSectionBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )
            val include = required<View>(R.id.include_binding)
            return AdMapSectionBinding(
                root,
                required(R.id.bottom_sheet_layout),
                required(R.id.directions_button),
                required(R.id.expand_button),
                ViewBinding { include },
                required(R.id.map_card),
                required(R.id.map_carousel),
                required(R.id.map_stub),
                required(R.id.maps_button),
                required(R.id.subtitle_view),
                required(R.id.title_view),
                required(R.id.tv_map_overlay_address)
            )
        }
    }
}
