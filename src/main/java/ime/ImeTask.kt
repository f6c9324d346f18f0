package ime

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Opens the keyboard for [view] (kind 0), once posted to the view's thread. */
class ImeTask(private val view: View, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            else -> throw IllegalArgumentException("No keyboard task of kind $kind")
        }
    }
}
