package app.sorting

import app.ad2.SortItem
import app.locality.mapping.SingletonProvider
import app.ordering.Ordering
import app.ordering.SortingOptions
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

/**
 * The sortings of the ads lists: the options the app offers, each found by its key ("OF0" for
 * the default order by last view).
 */
class SortingRepository {

    @Suppress("UNCHECKED_CAST")
    private fun sortItems(): List<SortItem> = SingletonProvider(10).invoke() as List<SortItem>

    /** All the options, with the one of [key] as the current sorting. */
    suspend fun queryAsync(key: String): DomainResult = try {
        SuccessResult(SortingOptions(sortItems(), key))
    } catch (e: Exception) {
        ErrorResult(e)
    }

    /** The column and direction of the sorting of [key]; an unknown key is an error. */
    suspend fun getOrdering(key: String): DomainResult = try {
        val mapping = sortItems().first { it.key == key }.mapping
        SuccessResult(Ordering(mapping.orderField, mapping.orderDirection))
    } catch (e: Exception) {
        ErrorResult(e)
    }
}
