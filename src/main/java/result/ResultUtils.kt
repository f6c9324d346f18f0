package result

import it.mivenia.android.domain.Success
import it.mivenia.android.domain.SuccessResult

object ResultUtils {

    /** The value of an outcome (a DomainResult or an Outcome, returned untyped), or null when it failed. */
    @JvmStatic
    fun getOrNull(result: Any?): Any? = when (result) {
        is SuccessResult -> result.data
        is Success<*> -> result.value
        else -> null
    }
}
