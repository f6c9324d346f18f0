package coordinator

import android.app.Activity
import android.content.Context
import it.mivenia.android.geo.locality.domain.model.Location
import search.SearchResultsLauncher

/**
 * Ends a locality selection opened in [context] with the place the user chose. The flags tell how
 * the selection was opened: for a new search ([isNewSearch]), to edit a search
 * ([isFromEditSearch]), with the updated results to show ([showUpdatedResults]) or from the search
 * input ([isFromSearchInput]); the [SearchResultsLauncher] of those flags hands the place on.
 */
class LocationSelectedCoordinator(
    private val context: Context,
    isNewSearch: Boolean,
    isFromEditSearch: Boolean,
    showUpdatedResults: Boolean,
    isFromSearchInput: Boolean,
) {

    private val launcher = SearchResultsLauncher(context, isNewSearch, isFromEditSearch, showUpdatedResults, isFromSearchInput)

    /**
     * Hands [location] on through the launcher. Nothing happens when the selection is not shown in
     * an activity.
     */
    fun navigate(location: Location) {
        if (context !is Activity) return
        launcher.launch(location)
    }
}
