package search

import android.app.Activity
import android.content.Context
import android.content.Intent
import it.mivenia.android.filters.presentation.FiltersActivity
import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Ends the locality selection of the activity [context] with the chosen location: the activity
 * closes with it (under "location_args") as its result, with the flags that tell the screen that
 * opened it what to do with it: start a new search ([isNewSearch]), change the search being edited
 * ([isFromEditSearch]), keep the map open ([keepMap]) or fill the search field ([isFromSearchInput]).
 * A new search, which no screen waits for, goes on to the filters of the location, as the
 * locality screen's own area search does, whose search button opens its results.
 */
class SearchResultsLauncher(
    private val context: Context,
    private val isNewSearch: Boolean,
    private val isFromEditSearch: Boolean,
    private val keepMap: Boolean,
    private val isFromSearchInput: Boolean,
) {

    fun launch(location: Location) {
        val activity = context as Activity
        val result = Intent()
            .putExtra("location_args", location)
            .putExtra("is_new_search_args", isNewSearch)
            .putExtra("is_from_edit_search", isFromEditSearch)
            .putExtra("is_metro_map_fragment_added_args", keepMap)
            .putExtra("is_from_search_input", isFromSearchInput)
        if (isNewSearch && !isFromEditSearch && !isFromSearchInput) {
            activity.startActivity(FiltersActivity.newIntent(activity, location, false))
        }
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
