package views

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ad.continuation.StateHolder

/**
 * Builds, on first use, the input method manager of a keyboard controller's view ([kind] 13: the
 * holder's primary).
 */
class ViewInitializer(private val holder: StateHolder, @JvmField val kind: Int) : () -> Any? {

    override fun invoke(): Any? =
        (holder.primary as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
