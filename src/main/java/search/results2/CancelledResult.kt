package search.results2

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * Puts the floating button of [fragment] back in place once the undo bar that lifted it is gone.
 */
internal class CancelledResult(private val fragment: SearchResultsFragment) :
    BaseTransientBottomBar.BaseCallback<Snackbar>() {

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // A bar dismissed as the screen's view goes (Back, another tab) has no button left to put back.
        if (fragment.view != null) SearchResultsThunk(1, fragment)()
    }
}
