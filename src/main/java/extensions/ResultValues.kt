package extensions

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.SuccessResult

/** The data of a success, or [default] for any other result. */
@Suppress("UNCHECKED_CAST")
fun <T> DomainResult.getOrDefault(default: T): T = if (this is SuccessResult) data as T else default
