package app.ui.callbacks

import android.view.View
import search.results2.SearchResultsFragment

/**
 * Runs once [view] is laid out ([kind] 21: the list of the search results of [target] holds its
 * new ads): the results screen runs its layout callback, after the pending layout passes.
 */
class LayoutListener(
    private val kind: Int,
    private val view: View,
    private val target: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            else -> view.post { (target as SearchResultsFragment).layoutCallback?.invoke() }
        }
    }
}
