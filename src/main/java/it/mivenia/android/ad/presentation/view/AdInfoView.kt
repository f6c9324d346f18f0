package it.mivenia.android.ad.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import homepage.AdInfoCardBinding
import imageloading.loadImageUrl
import it.mivenia.android.R
import java.util.Locale
import text.TextChecks

/**
 * Special view to show ad informations inside a card.
 */
class AdInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Must stay above binding: initializers run in declaration order, and bind needs the inflated
     * children.
     */
    init {
        inflate(context, R.layout.layout_card_info, this)
    }

    val aspectRatio = 0.666666666666667f // (2/3)

    internal val binding: AdInfoCardBinding = AdInfoCardBinding.bind(this)

    var dirty: Boolean = false

    var city: String? = null

    /** Whether the card was already shrunk to its compact form (a message thread scrolled): [dirty]. */
    var isCompact: Boolean
        get() = dirty
        set(value) {
            dirty = value
        }

    /** The scale of the compact card's picture: [aspectRatio]. */
    val compactScale: Float
        get() = aspectRatio

    /** The city that the compact card shows before the price: [city]. */
    var label: String?
        get() = city
        set(value) {
            city = value
        }

    fun setImage(imageUrl: String?) {
        (binding.imageView as ImageView).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            loadImageUrl(imageUrl, crossfade = true)
        }
    }

    fun setDescription(description: String?) {
        binding.subtitleView.text = description
    }

    fun setBrokerageId(brokerageId: String?) {
        binding.titleView.apply {
            // Visibility follows hasText, but the label text is set either way; a null id is
            // formatted as "null" in the hidden view.
            isVisible = TextChecks.hasText(brokerageId)

            // Uses the device locale, giving the brokerage label, a space, then the id.
            text = String
                .format(Locale.getDefault(), "%s %s", context.getString(R.string.brokerage_id), brokerageId)
        }
    }

    fun setLocation(location: String?) {
        (binding.listView as TextView).text = location
    }

    fun setPrice(price: String?) {
        (binding.tableLayout as TextView).text = price
    }
}
