package ad

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.AdDetail
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * Saves the note of the given ad, falling back to the passed ad when nothing is returned.
 */
class AdDetailFetchLambda(
    private val dataSource: AdRepository2,
    private val detail: AdDetail,
    private val note: String?,
) {
    /**
     * Cancellation is rethrown so the coroutine still cancels; every other failure becomes an
     * ErrorResult.
     */
    suspend operator fun invoke(scope: CoroutineScope) = runCatching {
        // A null reply yields the passed ad unchanged.
        dataSource.apiService.updateNote(detail, note) ?: detail
    }.fold(
        { SuccessResult(it) },
        { if (it is CancellationException) throw it else ErrorResult(it) },
    )
}
