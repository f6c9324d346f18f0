/*
 * Holds the search chosen on the filters screen and whether it began from a saved search.
 */
package app.filters.ui

import it.mivenia.android.search.data.entity.Search

data class FiltersResultOutput(val search: Search?, val fromSavedSearch: Boolean)
