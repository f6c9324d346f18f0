package messaging.thread

import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import app.locality.mapping.ProviderFunction
import homepage.AdDetailBinding

class ThreadMessageViewHolder(binding: AdDetailBinding) :
    BaseMessageViewHolder(binding.root) {

    private val binding: AdDetailBinding = binding
    /**
     * The item view lookup is deferred until first access. Kotlin's default lazy is synchronized.
     */
    private val lazyItemView = lazy(ProviderFunction(itemView, 25))

    override fun getContainer(): FrameLayout {
        val view = binding.galleryContainer
        // Throws ClassCastException if the bound galleryContainer is not a FrameLayout.
        return view as FrameLayout
    }

    override fun getDateText(): TextView {
        return binding.tvMessagingDate
    }

    override fun getEstateRef(): TextView {
        return binding.tvEstateRef
    }

    override fun getMessageContainer(): MaterialCardView {
        return binding.messageContainer
    }

    override fun getTimeText(): TextView {
        return binding.tvMessagingTime
    }

    override fun getUnreadMessages(): TextView {
        return binding.tvMessagingUnreadMessages
    }
}
