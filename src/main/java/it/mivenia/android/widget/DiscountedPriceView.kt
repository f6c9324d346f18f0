/*
 * Shows a discount price beside a start price, both in AppPlaceholderTextView children that must
 * be present after inflation. The start price is struck through when present and replaced by a
 * not-available string when null or blank.
 */
package it.mivenia.android.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import homepage.ConsentState
import strings.StringUtils
import androidx.viewbinding.ViewBindings

class DiscountedPriceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {

    internal val binding: ConsentState

    init {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(2131558535, this)
        val discountPriceView = ViewBindings.findChildViewById(this, 2131362365) as AppPlaceholderTextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362365))
        val startPriceView = ViewBindings.findChildViewById(this, 2131363186) as AppPlaceholderTextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131363186))
        binding = ConsentState(this, discountPriceView, startPriceView)
    }

    fun setDiscountPrice(discountPrice: String?) {
        binding.discountPriceView.also {
            // Null or empty text makes the view draw its placeholder instead.
            it.text = discountPrice
        }
    }

    fun setStartPrice(startPrice: String?) {
        if (startPrice == null || StringUtils.isBlank(startPrice)) {
            // Clears any strike flag left by an earlier non-blank price, so the not-available text
            // is drawn plain.
            binding.startPriceView.paintFlags = binding.startPriceView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.startPriceView.setText(R.string.payment_price_not_available)
        } else {
            binding.startPriceView.also {
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                it.text = startPrice
            }
        }
    }

    /**
     * Reports the start price's baseline, so a parent aligning children by baseline lines up with
     * that text.
     */
    override fun getBaseline(): Int = binding.startPriceView.baseline

}
