/*
 * Reads a sort option for the stored criteria from the local store and wraps the outcome. Any
 * failure becomes an ErrorResult, except cancellation, which is rethrown so that coroutine
 * cancellation still propagates.
 */
package app.sync2

import app.data.local.LocalStore
import app.data.remote.ResourceWrapper
import app.platform.Holder
import com.google.android.gms.internal.measurement.I1_2
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import java.util.concurrent.CancellationException

class QueryCoroutine(
    private val holder: Holder,
    private val criteria: String
) {
    suspend operator fun invoke() = try {
        // The use block closes the wrapper after the read, whether or not getSortOption throws.
        val str = ResourceWrapper((holder.primary as LocalStore).target as I1_2, 2).use { safe ->
            safe.getSortOption(criteria)
        }
        SuccessResult(str)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        ErrorResult(t)
    }
}
