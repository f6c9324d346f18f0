package app.mapsearch

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import adcarousel.CarouselAdItem
import app.ads.mapper.AdMapper
import it.mivenia.android.widget.ListingViewMap

/**
 * The carousel of the ads of the map search, one listing card each. A tap on a card opens the ad
 * ([onOpen]) and the card that becomes current is selected ([onSelect]); [onSwipe] hears a swipe
 * up of a card, [onDismiss] a swipe down, and [onHeight] the height of the cards, which the map
 * keeps clear below.
 */
class CarouselAdapter(
    private val onOpen: (CarouselAdItem) -> Unit,
    private val onSelect: (CarouselAdItem?) -> Unit,
    private val onSwipe: (Int, Int) -> Unit,
    private val onDismiss: (Int, Int) -> Unit,
    private val onHeight: (Int, Int) -> Unit,
) : ListAdapter<CarouselAdItem, CarouselAdapter.CardHolder>(ITEM_CALLBACK) {

    class CardHolder(val card: ListingViewMap) : RecyclerView.ViewHolder(card)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val card = ListingViewMap(parent.context)
        card.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        val holder = CardHolder(card)
        card.addOnLayoutChangeListener { view, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if (bottom - top != oldBottom - oldTop) onHeight(view.height, holder.bindingAdapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val item = getItem(position)
        val ad = item.ad
        if (ad != null) {
            // The carousel keeps no saved or hidden state of its ads, so the card gets status 0.
            holder.card.bindAdUiModel(AdMapper.toCardModel(ad, 0, null, adPreviewStatsResponse = null), item.imagePosition)
        }
        holder.card.setOnClickListener {
            onSelect(item)
            onOpen(item)
        }
    }

    /** The ad at [index]. */
    fun itemAt(index: Int): CarouselAdItem = getItem(index)

    /** The ad at [position], readable from outside the adapter as well. */
    public override fun getItem(position: Int): CarouselAdItem = super.getItem(position)

    private companion object {
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<CarouselAdItem>() {
            override fun areItemsTheSame(oldItem: CarouselAdItem, newItem: CarouselAdItem) =
                oldItem.ad?.id == newItem.ad?.id && oldItem.geoHash == newItem.geoHash

            override fun areContentsTheSame(oldItem: CarouselAdItem, newItem: CarouselAdItem) = oldItem == newItem
        }
    }
}
