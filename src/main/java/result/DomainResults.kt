package result

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

/**
 * The data of a success; an error rethrows its own exception.
 */
fun DomainResult.getOrThrow(): Any? {
    if (this is ErrorResult) {
        throw exception
    }
    return (this as SuccessResult).data
}
