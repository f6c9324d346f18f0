package keyboard

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Closes the keyboard of [activity] as soon as the user starts to scroll [list] by hand, so the
 * list gets back the room the keyboard took.
 */
class KeyboardListHelper(private val activity: Activity, list: RecyclerView) : RecyclerView.OnScrollListener() {

    init {
        list.addOnScrollListener(this)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) return
        val focused = activity.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
