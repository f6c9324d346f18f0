package coordinator

import android.app.Activity
import android.content.Context
import android.content.Intent
import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Ends a locality selection opened in [context] with the place the user chose. The flags tell how
 * the selection was opened: for a new search ([isNewSearch]), to edit a search
 * ([isFromEditSearch]), with the updated results to show ([showUpdatedResults]) or from the search
 * input ([isFromSearchInput]); whichever it was, the screen that opened the selection receives the
 * place back and decides what it starts.
 */
class LocationSelectedCoordinator(
    private val context: Context,
    isNewSearch: Boolean,
    isFromEditSearch: Boolean,
    showUpdatedResults: Boolean,
    isFromSearchInput: Boolean,
) {

    /**
     * Closes the selection, giving [location] back as its result under "location_args", as every
     * locality screen does. Nothing happens when the selection is not shown in an activity.
     */
    fun navigate(location: Location) {
        val activity = context as? Activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("location_args", location))
        activity.finish()
    }
}
