package utils

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.SuccessResult

/**
 * The data of this result when it succeeded with a [T], or [default] otherwise.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> DomainResult.valueOrDefault(default: T): T =
    ((this as? SuccessResult)?.data as? T) ?: default
