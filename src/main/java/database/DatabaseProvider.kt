package database

import app.startup.EmojiCompatLoader
import filter.FiltersRuntimeEnvironment
import it.mivenia.android.search.data.entity.Search

/**
 * Opens the filters engine of the searches, from [storage]: each call gives a new engine, which
 * the caller closes once done with it.
 */
class DatabaseProvider(private val storage: EmojiCompatLoader) {

    fun get(): FiltersRuntimeEnvironment = storage.createConfig()

    fun create(): FiltersRuntimeEnvironment = get()

    /** The name that [search] gets from its filters: the title of their summary. */
    fun buildName(search: Search): String =
        get().use { engine ->
            engine.loadSearch(search)
            engine.getSearchSummary().title
        }
}
