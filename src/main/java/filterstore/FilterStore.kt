package filterstore

import app.startup.EmojiCompatLoader
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import app.ordering.SortingOptions
import app.sorting.SortingRepository
import it.mivenia.android.domain.SuccessResult
import search.ui.model.ChipFilter
import sorting.SortOrder
import search.ui.model.FiltersParams
import it.mivenia.android.core.R

/** Applies the filters that the user picks to searches, through the filters engine of [storage]. */
class FilterStore(private val storage: EmojiCompatLoader) {

    /**
     * A copy of [search] with the value that [params] carry set, as a new search of [user]: it is
     * no longer a stored one, so it has no id.
     */
    fun applyFilters(search: Search, params: FiltersParams, user: User): Search =
        storage.createConfig().use { engine ->
            engine.loadSearch(search)
            engine.updateFilterValue(params.info, params.element1, params.element2)
            val updated = search.copy() ?: search
            updated.filters = LinkedHashMap(engine.getState().values)
            updated._id = null
            updated.remote_id = null
            updated.user_id = user.getId()
            updated
        }

    /**
     * The chips of the filters of [search]: all the filters, the sort orders, then the main
     * filters of the engine with their titles.
     */
    fun loadFilters(search: Search): List<ChipFilter> =
        storage.createConfig().use { engine ->
            engine.loadSearch(search)
            val state = engine.getState()
            listOf(
                ChipFilter(id = ALL_FILTERS, title = storage.context.getString(R.string.listing_filters), isCloseIconVisible = false),
                ChipFilter(id = SORT, title = storage.context.getString(R.string.sort), isCloseIconVisible = false),
            ) + engine.mainFilters.filterNotNull().map { setting ->
                ChipFilter(id = setting.id, title = setting.title.invokeWithState(state, null) as String?, isCloseIconVisible = false)
            }
        }

    /** The sort order of [key], with its label, or null when no order has that key. */
    suspend fun loadSortOrder(key: String): SortOrder? {
        val options = (SortingRepository().queryAsync(key) as? SuccessResult)?.data as? SortingOptions ?: return null
        val item = options.options.firstOrNull { it.key == key } ?: return null
        return SortOrder(item.key, storage.context.getString(item.labelRes))
    }

    companion object {
        /** The chip that opens all the filters. */
        const val ALL_FILTERS = "all_filters_icon"

        /** The chip that opens the sort orders. */
        const val SORT = "ordina"
    }
}
