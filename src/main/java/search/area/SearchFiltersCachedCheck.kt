package search.area

import app.map.search2.ComponentWrapper
import app.startup.EmojiCompatLoader
import filter.FilterKeyUnit
import it.mivenia.android.flags.FlagsProvider
import it.mivenia.android.search.data.entity.Search

/**
 * True when every known filter key the active-search config requires is loaded. Unknown names are
 * dropped, so an empty requirement always passes.
 */
suspend fun searchFiltersCachedCheck(repository: ComponentWrapper, search: Search?) : Boolean {
    val configEnv = (repository.target as EmojiCompatLoader).createConfig()

    // use closes the config even when loading throws.
    return configEnv.use {
        it.loadSearch(search)
        val fields = FlagsProvider.activeSearchConfig(repository.delegate).filters // Retrieve the filter list field
        val required = fields.mapNotNull { name -> FilterKeyUnit.forKey(name) } // Convert the raw values to known filter keys
        val loadedKeys = it.getState().snapshot().filters.keys // Retrieve the keys of the loaded filters
        if (required.isEmpty()) true else loadedKeys.containsAll(required)
    }
}
