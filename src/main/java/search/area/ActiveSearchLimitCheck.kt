package search.area

import activesearch.ActiveSearchEligibility
import app.search.tabs.ActivationSource
import it.mivenia.android.filters.domain.LocalityFilterModel
import it.mivenia.android.flags.FlagsProvider
import it.mivenia.android.search.data.entity.Search

suspend fun activeSearchLimitCheck(owner: ActiveSearchEligibility, resultCount: Int?, loadedSearch: Search) : Boolean {
    val driverFlags = FlagsProvider.activeSearchConfig(owner.config).fieldTrue
    // When this flag is set, only activation from the button can pass.
    if (owner.source != ActivationSource.BUTTON && driverFlags.saveSearchOpenedByUser) {
        return false
    }
    // For example, with max_results 500, a count of 500 passes and 501 fails.
    if ((resultCount ?: Int.MAX_VALUE) > driverFlags.maxResults) { // Count exceeds max results limit; an unknown count does too
        return false
    }

    // use closes the config on every return path below.
    owner.loader.createConfig().use { config ->
        config.loadSearch(loadedSearch)
        val provinceObj = config.mainFilter as LocalityFilterModel
        val regionObj = provinceObj.getSelection(config.getState()).type
        if (regionObj == "prov") { // A province locality is not eligible
            return false
        }
        // Excluded keys don't count. For example, with selected {a, b, c}, excluded {c} and
        // min_filters 3, the result is 2, so false.
        val selectedFilters = owner.excluded.let { excludeKeys ->
            config.getState().snapshot().selectedIds.subtract(excludeKeys)
        }
        // Check if there are enough selected filters to reach the activation limit
        return selectedFilters.size >= driverFlags.minFilters
    }
}
