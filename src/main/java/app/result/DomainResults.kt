package app.result

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

/**
 * Reads the outcome of a [DomainResult] without a when on its kind.
 */
object DomainResults {

    /** The data of a success, or [default] for an error. */
    @JvmStatic
    fun getOrDefault(result: DomainResult, default: Any?): Any? =
        if (result is SuccessResult) result.data else default

    /** The data of a success, or null for an error. */
    @JvmStatic
    fun getValueOrNull(result: DomainResult): Any? = getOrDefault(result, null)

    /** The exception of an error, or null for a success. */
    @JvmStatic
    fun getErrorOrNull(result: DomainResult): Throwable? = (result as? ErrorResult)?.exception
}
