/*
 * Feeds a RecyclerView with an optional map page followed by one photo page per image path, with
 * the ad's images first and its floor plans after. View type 0 builds a map holder that shows the
 * ad's search areas, and view type 1 builds a holder around an inflated image view; both send taps
 * to the click delegate given at construction. Photo widths are chosen at bind time from the
 * full-width and two-item flags and the number of paths.
 */
package ad.listing.card

import android.view.View
import android.widget.ImageView
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ad.model.AdUiModel
import app.map.MapPadding
import app.map2.MapObjectView
import app.utils2.AppUtils
import binding.FrameLayoutBinding
import com.google.android.gms.internal.measurement.w0_2
import image.ImageLoader
import it.mivenia.android.R
import it.mivenia.android.search.area.domain.model.ShapeStyle
import kotlin.math.roundToInt

class AdGalleryAdapter(
    private val adUiModel: AdUiModel,
    private val hasHeader: Boolean,
    private val twoItemLayout: Boolean,
    private val isFullWidth: Boolean,
    clickDelegate: ClickDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stored as ScrollModeLayout through an unchecked cast in init, so a delegate of any other
     * type fails with ClassCastException during construction; binding casts it back to
     * ClickDelegate.
     */
    private val clickDelegate: ScrollModeLayout
    private val imagePaths = (
        this.adUiModel.imageList + this.adUiModel.planimetrieList
    ).toMutableList()

    init {
        this.clickDelegate = clickDelegate as ScrollModeLayout
    }

    override fun getItemCount(): Int {
        // The header adds one slot: 3 images and 2 floor plans with a header give 6 items.
        return this.imagePaths.size + if (this.hasHeader) 1 else 0
    }

    override fun getItemViewType(i: Int): Int {
        super.getItemViewType(i)
        return if (i == 0 && this.hasHeader) 0 else 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val itemViewType: Int = viewHolder.getItemViewType()
        var i2 = 0
        if (itemViewType == 0) {
            val adapter = (viewHolder as AdDetailActivity2).adapter
            val clickDelegate = adapter.clickDelegate
            val mapView: MapObjectView = viewHolder.mapView
            mapView.setClickDelegate(clickDelegate as ClickDelegate)
            // The padding is recomputed on every bind, 38dp on each side when visibilityFlag is
            // set and 0 otherwise, so a reused holder never keeps stale padding.
            if (adapter.adUiModel.visibilityFlag != null) {
                val context = mapView.context
                i2 = with(AppUtils) { context.dpToPixels(38f) }.roundToInt()
            }
            mapView.setMapPadding(MapPadding(i2, i2))
            mapView.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        } else {
            val adapter2: AdGalleryAdapter = (viewHolder as ClickableSpanLink).adapter
            val imageView = viewHolder.binding.contentView as ImageView
            val typedValue = TypedValue()
            imageView.getContext().getTheme().resolveAttribute(
                R.attr.selectableItemBackgroundBorderless,
                typedValue,
                true
            )
            // The selectableItemBackground drawable becomes the foreground so that taps show
            // feedback over the photo; the styled attributes must be recycled after the drawable
            // is read.
            val obtainStyledAttributes = imageView.getContext()
                .obtainStyledAttributes(
                    intArrayOf(
                        R.attr.selectableItemBackground
                    )
                )
            val drawable = obtainStyledAttributes.getDrawable(0)
            obtainStyledAttributes.recycle()
            imageView.setForeground(drawable)
            imageView.setBackgroundResource(R.drawable.image_border_grey)
            imageView.setTag(adapter2.adUiModel.id)
            // A tap on a photo opens the ad, like a tap on the map page.
            imageView.setOnClickListener { (adapter2.clickDelegate as ClickDelegate).onActionClick(0) }
            // With a header, position 1 maps to path 0; without one, positions and path indexes
            // match.
            ImageLoader.load(imageView, imagePaths.get(if (hasHeader) i - 1 else i) as String, true)
            val dimensionPixelSize: Int = imageView.getResources()
                .getDimensionPixelSize(R.dimen.elevator_width)
            val dimensionPixelSize2: Int = imageView.getResources()
                .getDimensionPixelSize(R.dimen.carousel_item_gap) / 2
            // Full width or a single photo fills the parent; exactly two photos with twoItemLayout
            // use half of carousel_item_gap as the width; every other case uses elevator_width.
            if (adapter2.isFullWidth || adapter2.imagePaths.size == 1) {
                imageView.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            } else if (!adapter2.twoItemLayout || adapter2.imagePaths.size != 2) {
                imageView.setLayoutParams(FrameLayout.LayoutParams(dimensionPixelSize, FrameLayout.LayoutParams.MATCH_PARENT))
            } else {
                imageView.setLayoutParams(FrameLayout.LayoutParams(dimensionPixelSize2, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (i == 0) {
            // The card's search areas (circles and points) are what the map shows.
            val mapObjects = this.adUiModel.searchAreas as List<ShapeStyle>
            val mapObjectView = MapObjectView(viewGroup.getContext(), null, 0)
            // Padding starts at zero here and is set again on each bind.
            mapObjectView.setMapPadding(MapPadding(0, 0))
            mapObjectView.setMapObjects(mapObjects)
            AdDetailActivity2(this, mapObjectView)
        } else {
            val inflate: View? = w0_2.h(
                viewGroup,
                R.layout.carousel_item_image,
                viewGroup,
                false
            )
            // A null inflation result is reported as a NullPointerException naming rootView.
            if (inflate == null) {
                throw NullPointerException("rootView")
            }
            val imageView = inflate as ImageView
            ClickableSpanLink(
                this,
                FrameLayoutBinding(imageView, imageView, 14)
            )
        }
    }
}
