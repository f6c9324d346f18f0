package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import it.mivenia.android.R
import it.mivenia.android.ad.detail.summary.presentation.AdDetailInfoView
import it.mivenia.android.utils.NestedScrollableHost
import it.mivenia.android.widget.AnimatedCheckBoxButton
import it.mivenia.android.widget.DiscountedPriceView
import it.mivenia.android.widget.GalleryCounterView

/**
 * Views of the map's listing card (ListingViewMap, layout ad_detail): the gallery or single
 * photo with its counter, the save controls, the flags and badge, and the texts of the ad.
 */
class ListingViewMapBinding(
    private val rootView: MaterialCardView,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val nestedHost: NestedScrollableHost,
    @JvmField val galleryView: RecyclerView,
    @JvmField val photoView: ImageView,
    @JvmField val galleryCounterView: GalleryCounterView,
    @JvmField val checkBox: AnimatedCheckBoxButton,
    @JvmField val actionButton: MaterialButton,
    @JvmField val flagNew: TextView,
    @JvmField val newConstructionFlag: TextView,
    @JvmField val badgeView: TextView,
    @JvmField val titleView: TextView,
    @JvmField val priceView: TextView,
    @JvmField val discountedPriceView: DiscountedPriceView,
    @JvmField val dateView: TextView,
    @JvmField val infoView: AdDetailInfoView,
) : ViewBinding {

    override fun getRoot(): MaterialCardView = rootView

    /** The control that the card shows on a map: its save button. */
    val mapModeView: View
        get() = actionButton

    /** The control that the card shows in a list: its selection box. */
    val listModeView: View
        get() = checkBox

    companion object {

        /** Every view is required: the first one missing throws, naming its resource. */
        @JvmStatic
        fun bind(root: View): ListingViewMapBinding {
            val ids = intArrayOf(
                R.id.root_layout, R.id.nested_host, R.id.gallery_view, R.id.photo_view,
                R.id.gallery_counter_view, R.id.check_box, R.id.action_button, R.id.flag_new,
                R.id.new_construction_flag, R.id.badge_view, R.id.title_view, R.id.price_view,
                R.id.discounted_price_view, R.id.date_view, R.id.info_view,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ListingViewMapBinding(
                root as MaterialCardView,
                views[0] as ConstraintLayout,
                views[1] as NestedScrollableHost,
                views[2] as RecyclerView,
                views[3] as ImageView,
                views[4] as GalleryCounterView,
                views[5] as AnimatedCheckBoxButton,
                views[6] as MaterialButton,
                views[7] as TextView,
                views[8] as TextView,
                views[9] as TextView,
                views[10] as TextView,
                views[11] as TextView,
                views[12] as DiscountedPriceView,
                views[13] as TextView,
                views[14] as AdDetailInfoView,
            )
        }
    }
}
