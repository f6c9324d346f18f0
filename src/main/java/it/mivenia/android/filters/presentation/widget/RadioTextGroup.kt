/*
 * Radio group for RadioTextButton children that keeps at most one checked child while they are
 * added. It gives each button an id, registers itself as the button's check listener, and unchecks
 * the previously checked child when a checked one arrives. Child spacing comes from styled
 * attributes.
 */
package it.mivenia.android.filters.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.filters.widget.OnRadioTextCheckedChangeListener
import app.filters.widget.RadioGroupBase
import app.filters.widget.RadioTextButton
import app.filters.widget.RadioTextCheckedChangeListener
import app.resources.StyleableIds

open class RadioTextGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RadioGroupBase(context, attrs,
    0
), RadioTextCheckedChangeListener {

    internal var onRadioTextCheckedChangeListener: OnRadioTextCheckedChangeListener? = null
    internal var checkedId = 0

    init {
        context.obtainStyledAttributes(
            attrs,
            StyleableIds.RadioTextGroup,
            0, 0
        ).run {
            // Attribute 1 sets the horizontal spacing and attribute 0 the vertical spacing; both
            // default to 0.
            horizontalSpacing = getDimensionPixelSize(
                1,
                0
            )
            verticalSpacing = getDimensionPixelSize(
                0,
                0
            )
            recycle()
        }
        // NO_ID means no child is checked yet.
        checkedId = View.NO_ID
    }

    /**
     * Final because the other ViewGroup addView overloads end up here, so every addition passes
     * through this check. Views of other types are added unchanged.
     */
    final override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is RadioTextButton) {
            // An id is needed because checkedId and findViewById track the checked child by it.
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId())
            }
            child.setOnRadioTextCheckedChangeListener(this)
            if (child.isChecked) {
                // For example, when two checked buttons are added one after the other, the second
                // unchecks the first and becomes checkedId.
                if (checkedId != View.NO_ID) {
                    val checkedCheckable = findViewById<View>(checkedId)
                    if (checkedCheckable is Checkable) {
                        (checkedCheckable as Checkable).isChecked = false
                    }
                }
                checkedId = child.getId()
            }
        }
        super.addView(child, index, params)
    }

    fun setOnRadioTextCheckedChangeListener(onRadioTextCheckedChangeListener: OnRadioTextCheckedChangeListener?) {
        this.onRadioTextCheckedChangeListener = onRadioTextCheckedChangeListener
    }
}
