package filtersargs

import analytics.Screen
import it.mivenia.android.search.data.entity.Search

/** What all the filters of [search] are opened with: the [screen] of the results they come from. */
data class FilterArgs(val search: Search, val screen: Screen)
