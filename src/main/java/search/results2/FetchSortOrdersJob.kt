package search.results2

import android.os.Parcelable
import app.main.events.SortingList
import app.ordering.SortingOptions
import app.sorting.SortingRepository
import choice.ChoiceItem
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import androidx.core.os.bundleOf
import searchlist.SortOrder

/**
 * Offers the sort orders of the results of [search]: the picker of the orders opens with the one
 * of the search selected. The job is started bare, without a [continuation] of its own.
 */
class FetchSortOrdersJob(
    private val viewModel: SearchResultsViewModel,
    private val search: Search,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val key = search.sourceId ?: DEFAULT_ORDER
        val result = SortingRepository().queryAsync(key)
        val options = (result as? SuccessResult)?.data as? SortingOptions ?: return
        val context = ServiceLocator.getApplication()
        val elements = options.options.map { ChoiceItem(it.key, context.getString(it.labelRes)) }
        val args = bundleOf(
            "is_double_picker" to false,
            "title" to context.getString(R.string.lbl_sort_by),
            "elements_1" to elements.toTypedArray<Parcelable>(),
            "key_selection_1" to options.selectedKey,
        )
        viewModel.sendEvent(SortingList(SortOrder(args)))
    }

    companion object {
        /** The default order of the results: by last view. */
        private const val DEFAULT_ORDER = "OF0"
    }
}
