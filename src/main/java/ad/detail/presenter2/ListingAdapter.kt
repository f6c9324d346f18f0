/*
 * RecyclerView adapter whose row kind is fixed at construction: sub-ad cards, gallery images, or
 * license entries, which also serve any kind value other than 0 or 1. The kind picks the cast
 * applied to items and holders in every callback, so items must hold elements of the matching
 * type. Clicks flow through clickHandler: gallery rows pass the clicked position and license rows
 * pass the entry. Sub-ad rows instead use the handler stored in each holder. The no-argument
 * constructor gives a license list whose items and handler are set afterwards.
 */
package ad.detail.presenter2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.account.SwitchLambda
import app.gallery.GalleryGridItem
import app.gallery.GalleryGridPosition
import app.gallery.GalleryViewHolder
import app.licenses.ui.LicenseViewHolder
import binding.FrameLayoutBinding
import units.dpToPx
import imaging.ImageLoader
import it.mivenia.android.ad.domain.model.Ad
import licenses.LicenseEntry
import resources.ThreadLocalHolder
import ui.listing.AdCardView

class ListingAdapter private constructor(
                     private val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before RecyclerView first asks for the count, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: List<Any>
    /**
     * For KIND_SUB_ADS this is cast to SwitchLambda when holders are created, so it must already
     * be of that type then.
     */
    var clickHandler: ((Any?) -> Any?)? = null

    constructor() : this(KIND_LIST_2)

    constructor(items: List<Any>, clickHandler: ((Any?) -> Any?)?, kind: Int) : this(kind) {
        this.items = items
        this.clickHandler = clickHandler
    }

    companion object {
        /**
         * Kind values compared in every callback.
         */
        internal const val KIND_SUB_ADS = 0

        internal const val KIND_GALLERY = 1

        internal const val KIND_LIST_2 = 2
    }

    override fun getItemCount(): Int = when (kind) {
        KIND_SUB_ADS -> (items as List<Ad>).size
        KIND_GALLERY -> (items as List<GalleryGridItem>).size
        else -> (items as List<LicenseEntry>).size
    }

    /**
     * viewType is ignored; the adapter-wide kind alone chooses the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: RecyclerView.ViewHolder

        when (kind) {
            KIND_SUB_ADS -> {
                // The card is built in code rather than inflated, and its width is set later in
                // onBindViewHolder.
                view = AdCardView(parent.context).let {
                    SubAdViewHolder(it,
                            clickHandler as SwitchLambda)
                }
            }

            KIND_GALLERY -> {
                view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_gallery_image, parent, false).let {
                            val ib = FrameLayoutBinding.bind(it)
                            GalleryViewHolder(ib)
                        }
            }

            else -> {
                view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_template_list, parent, false).let {
                            // License rows forward the tapped entry to clickHandler, and nothing
                            // happens when the handler is null.
                            LicenseViewHolder(it) { entry ->
                                clickHandler?.invoke(entry)
                            }
                        }
            }
        }

        return view
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            KIND_SUB_ADS -> {
                val h = holder as SubAdViewHolder
                val ad = items[position] as Ad
                // The listener is replaced on every bind, so a click reports the ad now shown at
                // this position.
                h.view.rootView.setOnClickListener {
                    h.onSubAdClickListener.invoke(ad)
                }
                h.view.presenter.bind(ad)
                // Width is the screen width scaled by applyFontScale's factor, for example 0.8 ×
                // 1080 px = 864 px, and height wraps the content.
                h.view.layoutParams = FrameLayout.LayoutParams(
                        (ThreadLocalHolder.applyFontScale(h.view.context.resources) * h.view.context.resources.displayMetrics.widthPixels).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }

            KIND_GALLERY -> {
                val h = holder as GalleryViewHolder
                val image = h.binding.contentView as ImageView
                val context = image.context
                ImageLoader.load(image, (items[position] as GalleryGridItem).value, true, 4)
                h.binding.rootView.let {
                    it as ConstraintLayout
                    val marginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                    // Margins are reset on each bind because recycled holders keep the previous
                    // row's values, and every tile gets 8 dp below it.
                    marginLayoutParams.topMargin = 0
                    marginLayoutParams.leftMargin = 0
                    marginLayoutParams.rightMargin = 0
                    marginLayoutParams.bottomMargin = 8.dpToPx(context)
                    // A FIRST tile gets a 4 dp right gap and a LAST tile a 4 dp left gap, so two
                    // neighbours sit 8 dp apart, while other positions keep zero side margins.
                    when ((items[position] as GalleryGridItem).gridPosition) {
                        GalleryGridPosition.FIRST -> marginLayoutParams.rightMargin = 4.dpToPx(context)
                        GalleryGridPosition.LAST -> marginLayoutParams.leftMargin = 4.dpToPx(context)
                        else -> {}
                    }
                    it.layoutParams = marginLayoutParams
                    // Reports the position captured at bind time, not the item itself.
                    it.setOnClickListener { _ ->
                        clickHandler?.invoke(position)
                    }
                }
            }

            else -> {
                val h = holder as LicenseViewHolder
                val item = items[position] as LicenseEntry
                // Both texts come from the entry's value fields, and the whole row reports the
                // entry through the holder's onItemClick.
                h.titleView.text = item.title.value
                h.subtitleView.text = item.subtitle.value
                h.itemView.setOnClickListener {
                    h.onItemClick(item)
                }
            }
        }
    }
}
