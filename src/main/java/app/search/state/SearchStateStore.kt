package app.search.state

import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.MutableStateFlow

/** The last search that the results screen showed, as its search repository keeps it. */
class SearchStateStore {

    private val state = MutableStateFlow<Search?>(null)

    /** The last search; null before the first one. */
    fun state(): MutableStateFlow<Search?> = state

    /** The same as [state], as the map search hands it to [SearchStateSaver.saveSearch]. */
    fun getStore(): MutableStateFlow<Search?> = state

    companion object {

        /** Makes [search] the last search of [state]. */
        @JvmStatic
        fun update(state: MutableStateFlow<Search?>, search: Search) {
            state.value = search
        }

        /** Keeps [search] as the last search of [state], to restore it later: the same as [update]. */
        @JvmStatic
        fun saveSearch(state: MutableStateFlow<Search?>, search: Search) = update(state, search)
    }
}
