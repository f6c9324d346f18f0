package searchfilters

import it.mivenia.android.R
import it.mivenia.android.widget.LoadingButton

/**
 * Shows the outcome of a results count on the filters' confirm button.
 */
object SearchFilterUtils {

    /**
     * Ends the button's loading with "Show N results", [label] being the count as shown; without
     * a count (null or negative, as when the request failed) the button reads "Show results".
     */
    @JvmStatic
    fun updateButton(button: LoadingButton, results: Int?, label: String?) {
        if (results == null || results < 0) {
            button.setText(R.string.action_show_results)
        } else {
            button.setText(button.resources.getQuantityString(R.plurals.picker_no_results, results, label))
        }
    }
}
