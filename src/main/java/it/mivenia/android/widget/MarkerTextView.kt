/*
 * A text view that adds the custom state_saved to its drawable state while saved is true, so
 * state-list drawables and colors can style saved markers. The setter refreshes the drawable state
 * so a change shows at once.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import it.mivenia.android.R
import com.google.android.material.textview.MaterialTextView

class MarkerTextView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : MaterialTextView(context, attrs, 0) {

    var saved: Boolean = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that merging the saved state fits into the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (saved) {
            View.mergeDrawableStates(drawableState, SAVED_STATE_SET)
        }
        return drawableState
    }

    companion object {
        val SAVED_STATE_SET = intArrayOf(R.attr.state_saved)
    }
}
