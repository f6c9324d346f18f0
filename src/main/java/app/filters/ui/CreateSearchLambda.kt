/*
 * Turns the filters screen's current state into a Search and decides where it goes next. It reads
 * filterState, the current user and the location source from the FiltersViewModel and passes them
 * to app.search2.CreateSearchLambda. On success it either starts a new search, opens it for
 * editing or saves it as a recent search; a failure is only logged.
 */
package app.filters.ui

import app.logging.AppLogger
import app.main.events.EditSearchRequest
import app.main.events.NewSearch
import app.parcel5.SearchBar
import app.parcel5.SearchCenter
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search

/**
 * Create search object from current filter settings.
 */
object CreateSearchLambda
{
    suspend operator fun invoke(
        page: FiltersViewModel,
        isFromSavedSearch: Boolean
    )
    {
        with( page )
        {
            val params = filterState

            // checkNotNull throws IllegalStateException when locationSource or its current user is
            // null, before any search is built.
            val user = checkNotNull( locationSource?.getCurrentUser() )
            val position = location
            val locationEntry = position?.source

            val settings = settings

            when
                    (
                    val result = app.search2.CreateSearchLambda( settings,
                            user,
                            params,
                            null,
                            locationEntry ).invoke()
                    )
            {
                is SuccessResult     -> {
                    val search = result.data as Search

                    this.search
                        ?.let { forEdit ->

                            val originLocationParams = forEdit.geoParams
                            if (originLocationParams is SearchCenter)
                            {
                                val newLocationParams = forEdit.geoParams
                                forEdit.geoParams = newLocationParams
                            }
                        }

                    // A SearchCenter location takes the new-search path; any other geoParams goes
                    // to edit or save, depending on showResults.
                    val isBoundary = search.geoParams is SearchCenter

                    if (isBoundary)
                    {
                        // With useDefaultSort, the change is reported with SearchBar instead of
                        // the search's own geoParams.
                        params.notifySearchChanged(
                            params.getState(),
                            search,
                            if (useDefaultSort) SearchBar else search.geoParams,
                            params.searchData
                        )
                        navigate(NewSearch(search))
                    }
                    else
                    {
                        if( showResults )
                        {
                            navigate(EditSearchRequest(search))
                        }
                        else
                        {
                            // The caller's isFromSavedSearch flag is passed on as
                            // isFromSearchResults.
                            saveRecentSearch(
                                isFromSearchResults = isFromSavedSearch,
                                search = search
                            )
                        }

                    }  // if (isBoundary) .. else ..
                }

                is ErrorResult    -> {
                    // No navigation happens on failure, so the screen stays as it was.
                    AppLogger.logError("FiltersViewModel", "Impossible to create search from current filters!", t = result.exception)
                }
            }  // when
        }
    }
}
