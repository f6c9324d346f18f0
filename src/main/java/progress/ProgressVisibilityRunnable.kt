package progress

import android.view.View

/**
 * Shows ([mode] 2) or hides (any other mode) a progress [view], posted to the view's own queue.
 */
class ProgressVisibilityRunnable(private val view: View, private val mode: Int) : Runnable {

    override fun run() {
        view.visibility = if (mode == 2) View.VISIBLE else View.GONE
    }
}
