package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Floating action button with a checked state, shown through the android:state_checked drawable
 * state.
 */
open class CheckableFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FloatingActionButton(context, attrs), Checkable {

    /**
     * Whether the button is checked.
     */
    protected var checkedState = false

    /**
     * Whether the button is checked, for readers outside the class.
     */
    val checked: Boolean
        get() = checkedState

    override fun isChecked(): Boolean = checkedState

    override fun setChecked(checked: Boolean) {
        if (checkedState != checked) {
            checkedState = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        setChecked(!checkedState)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot holds the checked state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checkedState) mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        return drawableState
    }

    private companion object {
        val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
