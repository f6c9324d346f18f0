/*
 * Builds the bubble's content by inflating the tooltip layout into this FrameLayout and reading
 * its views through AdInfoCardBinding, under the local names given by the extensions at the end.
 * The close and action views forward clicks to the TooltipListener, which Tooltip sets to itself.
 * The setters only update the text, visibility, icon and arrow of views bound once in init.
 */
package app.ui.tooltip

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.resources.getDrawableOrNull
import app.ui.resources.tintDrawable
import app.utils.isNotNullOrEmpty
import homepage.AdInfoCardBinding
import it.mivenia.android.R
import it.mivenia.android.widget.bubble.BubbleLayout
import ui.widget.ArrowPosition

class TooltipContentView(context: Context) : FrameLayout(context, null, 0) {

    val binding: AdInfoCardBinding
    private var listener: TooltipListener? = null

    init {
        binding = bindViews(context)
    }

    private fun bindViews(context: Context): AdInfoCardBinding {
        LayoutInflater.from(context).inflate(R.layout.view_tooltip_content, this)
        val binding = AdInfoCardBinding.bind(this)
        // listener is read at click time, so clicks before setOnTooltipListener do nothing.
        binding.tooltipClose.setOnClickListener { listener?.onDismiss() }
        binding.tooltipAction.setOnClickListener { listener?.onAction() }
        return binding
    }

    fun setAction(text: CharSequence?) {
        binding.tooltipAction.text = text
        // A null or empty text makes the action view GONE, so it takes no space.
        binding.tooltipAction.visibility = if (text.isNotNullOrEmpty) View.VISIBLE else View.GONE
    }

    fun setShowCloseIcon(showCloseIcon: Boolean) {
        binding.tooltipClose.visibility = if (showCloseIcon) View.VISIBLE else View.GONE
    }

    fun setMessage(message: CharSequence?) {
        binding.titleView.text = message
    }

    fun setImage(@DrawableRes res: Int, tintColor: Int? = null) {
        // The image is shown only when the resource id resolves to a drawable
        val isPresent = res != 0 && try {
            getDrawableOrNull(context, res)
            true
        } catch (ex: Resources.NotFoundException) {
            false
        }

        if (isPresent) {
            binding.iconView.visibility = View.VISIBLE
            if (tintColor != null) {
                // With a tint the drawable is fetched again and tinted; without one the view loads
                // the resource directly.
                binding.iconView.setImageDrawable(
                    tintDrawable(
                        getDrawableOrNull(context, res), tintColor
                    )
                )
            } else {
                binding.iconView.setImageResource(res)
            }
        } else {
            binding.iconView.visibility = View.GONE
        }
    }

    fun setArrowPosition(bottom: Boolean) {
        // The flag is inverted into an arrow side: true puts the arrow at the top of the bubble,
        // false at the bottom.
        binding.bubbleLayout.setArrowPosition(if (bottom) ArrowPosition.TOP else ArrowPosition.BOTTOM)
    }

    fun setArrowCoordinate(centerX: Int) {
        binding.bubbleLayout.setArrowCoordinate(centerX)
    }

    fun setOnTooltipListener(listener: TooltipListener) {
        this.listener = listener
    }
}

/** The views of the tooltip layout, which AdInfoCardBinding keeps under its shared field names. */
private val AdInfoCardBinding.tooltipAction: TextView get() = subtitleView
private val AdInfoCardBinding.tooltipClose: View get() = tableLayout
/**
 * These casts throw ClassCastException if the inflated layout holds other view types under these
 * fields.
 */
private val AdInfoCardBinding.iconView: ImageView get() = imageView as ImageView
private val AdInfoCardBinding.bubbleLayout: BubbleLayout get() = listView as BubbleLayout
