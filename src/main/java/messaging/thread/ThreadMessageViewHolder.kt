/*
 * Adapts an AdDetailBinding to the row slots that BaseMessageViewHolder declares, returning one of
 * the binding's views for each slot, so the base class fills the row without knowing the binding's
 * layout.
 */
package messaging.thread

import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import app.locality.mapping.ProviderFunction
import homepage.AdDetailBinding

class ThreadMessageViewHolder(binding: AdDetailBinding) :
    BaseMessageViewHolder(binding.root) {

    val binding: AdDetailBinding = binding
    val lazyItemView = lazy(ProviderFunction(itemView, 25))

    /**
     * The cast needs galleryContainer to be a FrameLayout; any other view type throws
     * ClassCastException when this property is first read.
     */
    override val container: FrameLayout get() {
        val view = binding.galleryContainer
        return view as FrameLayout
    }

    override val dateText: TextView get() {
        return binding.titleView
    }

    override val estateRef: TextView get() {
        return binding.subtitleView
    }

    override val messageContainer: MaterialCardView get() {
        return binding.card
    }

    override val timeText: TextView get() {
        return binding.priceView
    }

    override val unreadMessages: TextView get() {
        return binding.counterView
    }
}
