package it.mivenia.android.ad.detail.feature.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import homepage.AdDetailCardsBinding
import app.ui.layout.SwitchingLayoutChangeListener
import units.dpToPx

/**
 * This class represents a custom [ConstraintLayout] class used to
 * display a row with a label, an optional icon and a value.
 *
 * @param context   the reference of [Context].
 * @param attrs     the attribute set.
 * @param defStyle  default style ref.
 */
class AdDetailRowItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(
    context, attrs, 0
) {

    val binding = AdDetailCardsBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Only the vertical padding is changed to 6dp. The horizontal padding from the inflated
        // layout is kept.
        val paddingSmall = 6.dpToPx(context)

        // Setup vertical padding on root.
        setPadding(paddingLeft, paddingSmall, paddingRight, paddingSmall)

        // Setup the constraint of the label, so that it doesn't span too far
        setupLabelViewGuideline()
    }

    /**
     * Set properties to view items by given data object.
     *
     * @param label     label text.
     * @param icon      icon resource id.
     * @param value     value to display.
     */
    fun bindDetails(label: String?, @DrawableRes icon: Int?, value: String?) {
        setLabel(label)

        with(binding.layoutView as TextView) {
            // The text is assigned even when the value is blank. The view is only hidden.
            isVisible = !value.isNullOrBlank()
            text = value
        }
        with(binding.imageView as ImageView) {
            // A null icon only hides the image, so the previously set resource stays on the view.
            if (icon != null) {
                isVisible = true
                setImageResource(icon)
            } else {
                isVisible = false
            }
        }
    }

    /**
     * Set label on view. View will be visible of label is not null nor blank.
     */
    fun setLabel(label: String?) = with(binding.textView as TextView) {
        // A blank label hides the view, but the text is still assigned.
        isVisible = !label.isNullOrBlank()
        text = label
    }

    /**
     * Set icon size using [LayoutParams].
     *
     * @param iconSize
     */
    fun setIconSize(@Px iconSize: Int) = with((binding.imageView as ImageView).layoutParams) {
        // The size is written into the image's existing layout params from inflation, both sides
        // set to iconSize.
        height = iconSize
        width = iconSize
    }

    /**
     * Setup label view to avoid being cut of by value view.
     */
    private fun setupLabelViewGuideline() {
        // Once the label view is laid out, a horizontal guideline is placed at its height;
        // until then, a layout change listener is attached.
        with(binding.textView as TextView) {
            // Called from init, the label is normally not laid out yet, so the listener path is
            // taken first. The guideline is only built once real measurements exist.
            if (!isLaidOut || isLayoutRequested) {
                addOnLayoutChangeListener(SwitchingLayoutChangeListener(this@AdDetailRowItem))
            } else {
                val guideline = Guideline(context).apply {
                    id = View.generateViewId()
                    layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        orientation = ConstraintLayout.LayoutParams.HORIZONTAL
                    }
                    // The guideline begins at the label's measured height.
                    setGuidelineBegin(this@with.height)
                }

                // The guideline is added before the constraint set is applied, because the set
                // refers to its id.
                addView(guideline)

                // Cloning copies the constraints already in the layout, so applyTo changes only
                // the ones set here.
                ConstraintSet().apply {
                    val constraintLayout = this@AdDetailRowItem
                    clone(constraintLayout)
                    // The value view is held between the label's top and the guideline.
                    connect(binding.layoutView.id, ConstraintSet.TOP, guideline.id, ConstraintSet.TOP)
                    connect(binding.layoutView.id, ConstraintSet.BOTTOM, guideline.id, ConstraintSet.BOTTOM)
                    applyTo(constraintLayout)
                }
            }
        }
    }
}
