package util

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Small helpers of the map and sync screens. */
object ImageLoader {

    /**
     * A long message bar with [text], shown over [view]'s screen and above [anchor] when one is
     * given; the caller shows it.
     */
    @JvmStatic
    fun makeMessage(view: View, text: CharSequence, anchor: View?): Snackbar =
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).setAnchorView(anchor)

    /** Whether a converted saved search is usable: its conversion reported "success" "1". */
    @JvmStatic
    fun isValid(convertedSearch: Map<String, Any?>): Boolean = convertedSearch["success"] == "1"
}
