package app.filters.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text option of the filters that the user checks and unchecks by clicking it. Its checked state
 * is part of its drawable state, so the style's background and text colours follow it.
 */
open class CheckableView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatTextView(context, attrs, defStyleAttr), Checkable {

    private var checked = false

    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    override fun isChecked(): Boolean = checked

    /**
     * The listener hears only real changes: setting the state the view already has does nothing.
     */
    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
            onCheckedChangeListener?.onCheckedChanged(this, checked)
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    /**
     * The state flips before the click listeners run, so they see the new value.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET)
        }
        return state
    }

    private companion object {
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
