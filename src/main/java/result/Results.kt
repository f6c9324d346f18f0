package result

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.Success
import it.mivenia.android.domain.SuccessResult

/** The error of a failed result, or null when it succeeded. */
fun DomainResult.getErrorOrNull(): Throwable? = (this as? ErrorResult)?.exception

/** The data of a successful result, as the caller expects it, or null when it failed. */
@Suppress("UNCHECKED_CAST")
fun <T> DomainResult.getSuccessOrNull(): T? = (this as? SuccessResult)?.data as T?

/** The value of an outcome (Success or Failure, returned untyped), or null when it failed. */
@Suppress("UNCHECKED_CAST")
fun <T> Any.getOrNull(): T? = (this as? Success<*>)?.value as T?
