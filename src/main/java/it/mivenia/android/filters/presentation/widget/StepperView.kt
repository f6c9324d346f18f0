/*
 * Horizontal stepper made of a decrement button, a label showing the current entry of items, and
 * an increment button. selectIndex is the only method that changes currentIndex. It updates the
 * label, enables each button only while a step in that direction exists, refreshes the drawable
 * state, and notifies the listener only for user-driven changes. Assigning items resets to index 0
 * without a callback, and every selection is ignored while items is null.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import app.filters.widget.StepperClickListener
import app.filters.widget.StepperItemSelectedListener
import app.resources.StyleableIds
import app.sorting.AnimationUtils2
import app.ui.DetailTextView
import app.utils2.AppUtils
import com.google.android.material.button.MaterialButton

class StepperView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 2130969960) {

    private val decrementButton: MaterialButton
    private val valueLabel: DetailTextView
    private val incrementButton: MaterialButton
    private var onStepperItemSelectedListener: StepperItemSelectedListener? = null
    /**
     * Index into items; while it is 0, the view stays out of its extra drawable state.
     */
    internal var currentIndex = 0

    var items: List<String>? = null
        set(value) {
            field = value
            // Resets to the first entry without notifying the listener.
            selectIndex(0, false)
        }

    init {
        // These dp sizes are used only for the label. Inside the attribute block below, a separate
        // buttonSize read from the style shadows this one and sizes the buttons.
        val buttonSize = AnimationUtils2.dpToPx(48, context)
        val verticalPadding = AnimationUtils2.dpToPx(40, context)
        decrementButton = MaterialButton(
            context, attrs
        ).apply { id = generateViewId() }
        valueLabel = DetailTextView(
            context, attrs,
            2130969960
        ).apply { id = generateViewId() }
        incrementButton = MaterialButton(
            context, attrs
        ).apply { id = generateViewId() }
        context.obtainStyledAttributes(
            attrs,
            StyleableIds.StepperView,
            2130969960, 0
        ).apply {
            // Shadows the outer buttonSize and defaults to 0 when the style sets no size.
            val buttonSize = getDimensionPixelSize(
                1,
                0
            )
            val horizontalPadding = getDimensionPixelSize(
                4, 0
            )
            // May be null when the attribute is absent.
            val tintState = getColorStateList(0)
            styleButton(
                decrementButton,
                buttonSize,
                horizontalPadding,
                getResourceId(2, 2131231232),
                tintState
            )
            styleButton(
                incrementButton,
                buttonSize,
                horizontalPadding,
                getResourceId(3, 2131231233),
                tintState
            )
            recycle()
        }
        // The label copies the stepper's drawable state, so it also gets the extra state added in
        // onCreateDrawableState.
        valueLabel.isDuplicateParentStateEnabled = true
        valueLabel.layoutParams = LayoutParams(
            buttonSize,
            verticalPadding
        )
        // Both buttons use the same listener type and are told apart by the second argument.
        decrementButton.setOnClickListener(StepperClickListener(this, 0))
        incrementButton.setOnClickListener(StepperClickListener(this, 1))
        addView(decrementButton)
        addView(valueLabel)
        addView(incrementButton)
    }

    /**
     * A programmatic change: it never calls the listener and is ignored while items is null.
     */
    fun setCurrentIndex(currentIndex: Int) {
        selectIndex(currentIndex, false)
    }

    fun setOnStepperItemSelectedListener(onStepperItemSelectedListener: StepperItemSelectedListener?) {
        this.onStepperItemSelectedListener = onStepperItemSelectedListener
    }

    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the merged state, which is added whenever currentIndex is
        // not 0.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (currentIndex != 0) {
            mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    fun selectIndex(index: Int, fromUser: Boolean) {
        items?.let {
            currentIndex = index
            // index must be within items, or list indexing throws; an empty list throws even for
            // 0. Example: with 3 items, index 2 enables decrement and disables increment, and
            // index 0 does the reverse.
            valueLabel.text = it[index]
            decrementButton.isEnabled = currentIndex != 0
            incrementButton.isEnabled = currentIndex < it.size - 1
            // This leads to onCreateDrawableState, so the extra state follows the new index.
            refreshDrawableState()
            if (fromUser) {
                onStepperItemSelectedListener?.onItemSelected(
                    currentIndex
                )
            }
        }
    }

    private fun styleButton(
        btn: MaterialButton,
        desiredHeight: Int,
        padding: Int,
        resource: Int,
        tint: ColorStateList?
    ) {
        // The button is made square, with desiredHeight on both sides.
        btn.layoutParams = generateDefaultLayoutParams().apply {
            width = desiredHeight
            height = desiredHeight
        }
        btn.setPaddingRelative(
            padding, btn.paddingTop, padding, btn.paddingBottom
        )
        val context = btn.context
        // The background stacks a drawable resolved from a theme attribute under the icon, and the
        // tint is applied to both layers together.
        val layer = LayerDrawable(
            arrayOf(
                AppUtils.getDrawableOrNull(
                    context,
                    context.obtainStyledAttributes(
                        intArrayOf(
                            2130969857
                        )
                    ).let {
                        val res = it.getResourceId(
                            0, 0
                        )
                        // The typed array is recycled as soon as the resource id has been read.
                        it.recycle()
                        res
                    }
                ),
                AppUtils.getDrawableOrNull(context, resource)
            )
        )
        DrawableCompat.setTintList(layer, tint)
        btn.background = layer
    }

    companion object {
        private val checkedStateSet = intArrayOf(2130969953)
    }
}
