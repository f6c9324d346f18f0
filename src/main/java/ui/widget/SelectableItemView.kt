/*
 * Text view that adds one extra drawable state while itemSelected is true, so state-aware
 * drawables and colors can style the selected item.
 */
package ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textview.MaterialTextView

class SelectableItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialTextView(context, attrs, defStyleAttr) {
    var itemSelected: Boolean = false
        set(itemSelected) {
            field = itemSelected
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so mergeDrawableStates has room for SELECTED_STATE_SET; each
        // itemSelected assignment calls refreshDrawableState, which rebuilds the array through
        // here.
        val drawableState = super.onCreateDrawableState(extraSpace + EXTRA_SPACE)
        if (itemSelected) View.mergeDrawableStates(drawableState, SELECTED_STATE_SET)
        return drawableState
    }

    companion object {

        private const val EXTRA_SPACE = 1

        // drawable state attribute applied while the item is selected
        private val SELECTED_STATE_SET = intArrayOf(2130969953)
    }
}
