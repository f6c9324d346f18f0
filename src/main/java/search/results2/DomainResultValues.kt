package search.results2

import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

/** The exception of a failed result, under the name that the results screen reads it by. */
internal val ErrorResult.error: Throwable
    get() = exception

/** The data of a successful result, under the name that the results screen reads it by. */
internal val SuccessResult.value: Any?
    get() = data
