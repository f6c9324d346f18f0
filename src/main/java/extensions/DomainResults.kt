package extensions

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.SuccessResult

/**
 * The data of a success, or null for any other result.
 */
fun DomainResult.getOrNull(): Any? = (this as? SuccessResult)?.data
