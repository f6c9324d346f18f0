package N

import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Stands for Compose's input method manager of a view, which the library keeps internal: [b] is
 * the view that takes the text input and [e] the system's InputMethodManager, looked up once.
 */
class u_2(@JvmField val b: View) {

    private val inputMethodManager by lazy(LazyThreadSafetyMode.NONE) {
        b.context.getSystemService(InputMethodManager::class.java)
    }

    fun e(): InputMethodManager = checkNotNull(inputMethodManager) { "No input method service" }
}
