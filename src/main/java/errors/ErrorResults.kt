package errors

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult

/** Builds the error results of the domain actions. */
object ErrorResults {

    /** The error result of [exception]. */
    @JvmStatic
    fun of(exception: Throwable): DomainResult = ErrorResult(exception)
}
