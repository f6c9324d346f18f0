package it.mivenia.android.search.presentation

import homepage.CardLayoutBinding

import it.mivenia.android.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible

import kotlin.jvm.JvmOverloads

class CardLayout<Body : View, Footer : View> @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * Assigned only by setBody. getBody throws UninitializedPropertyAccessException if the view
     * was built without attrs and setBody was never called.
     */
    private lateinit var body: Body

    /**
     * Optional. getFooter throws when no footer layout was given and setFooter was never called.
     */
    private lateinit var footer: Footer

    private val binding: CardLayoutBinding

    private var infoClickListener: (() -> Unit)? = null

    /**
     * A null suffix hides the view, any other value shows it.
     */
    var headerSuffix: String? = null
        @JvmName("assignHeaderSuffix") set(value) {
            field = value

            binding.textSuffixHeader.text = value
            binding.textSuffixHeader.isVisible = value != null
        }

    /** Sets [headerSuffix], in the call form that the screens use. */
    fun setHeaderSuffix(suffix: String?) {
        headerSuffix = suffix
    }

    init {
        // Inflate the card layout.
        LayoutInflater.from(context).inflate(R.layout.ad_detail_cards, this)

        // Setup view holder.
        binding = CardLayoutBinding.bind(this)

        // Setup content.
        if (attrs != null) {
            // Indexes 0 to 8 are positions in R.styleable.CardLayout. Changing that styleable's
            // attributes shifts them.
            val arr = context.theme.obtainStyledAttributes(attrs,
                    R.styleable.CardLayout, 0, 0)

            // -1 marks a missing layout. The body stub is inflated unconditionally below, so XML
            // use must name a body layout.
            binding.viewStub.layoutResource = arr.getResourceId(0, -1)
            binding.viewStubFooter.layoutResource = arr.getResourceId(3, -1)

            // The footer is inflated before setFooterVisible so the visibility applies to it as
            // well as to the divider.
            if (binding.viewStubFooter.layoutResource != -1) {
                setFooter(binding.viewStubFooter.inflate() as Footer)
            }

            val cardEnableHeader = arr.getBoolean(7, true)
            val cardHeaderLabelSizeSuffixDimension = arr.getBoolean(8, false)
            val isFooterVisible = arr.getBoolean(6, true)
            val headerSize = arr.getString(5)
            val icon = arr.getDrawable(4)
            val paddingTop = arr.getDimensionPixelSize(2, 0)
            val paddingBottom = arr.getDimensionPixelSize(1, 0)

            setFooterVisible(isFooterVisible)

            setBody(binding.viewStub.inflate() as Body)
            // Only vertical padding comes from attrs; left and right padding are set to 0.
            body.setPadding(0, paddingTop, 0, paddingBottom)

            binding.textView.isVisible = cardEnableHeader
            binding.textView.text = headerSize
            binding.textSuffixHeader.isVisible = cardHeaderLabelSizeSuffixDimension
            binding.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)

            // The listener is read at click time, so setOnInfoClickListener works after
            // construction. Without attrs this click handler is never set.
            binding.headerInfo.setOnClickListener {
                infoClickListener?.invoke()
            }

            arr.recycle()
        }
    }

    /**
     * Show the info button and set its click listener.
     */
    fun setOnInfoClickListener(listener: () -> Unit) {
        // The info button becomes visible only through this call.
        binding.headerInfo.isVisible = true
        infoClickListener = listener
        binding.headerInfo.setOnClickListener { infoClickListener?.invoke() }
    }

    /**
     * Show or hide the optional footer of the card and its divider.
     */
    fun setFooterVisible(visible: Boolean) {
        // The footer is optional, and this guard avoids a lateinit exception when it is absent.
        if (::footer.isInitialized) {
            footer.isVisible = visible
        }
        binding.dividerFooter.isVisible = visible
    }

    /** Whether the footer and its divider show: [setFooterVisible] as a property. */
    var isFooterVisible: Boolean
        get() = binding.dividerFooter.isVisible
        @JvmName("assignFooterVisible") set(value) = setFooterVisible(value)

    /**
     * Set the main body of the card.
     */
    fun setBody(body: Body) {
        this.body = body
    }

    /**
     * Get the main body of the card.
     */
    fun getBody(): Body {
        return this.body
    }

    /**
     * Set the optional footer of the card.
     */
    fun setFooter(footer: Footer) {
        this.footer = footer
    }

    /**
     * Get the optional footer of the card.
     */
    fun getFooter(): Footer {
        return this.footer
    }

}
