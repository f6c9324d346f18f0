package app.util4

import app.result.DomainResults
import it.mivenia.android.domain.DomainResult

/** Reads the outcome of a [DomainResult] as the type its caller expects. */
object ResultUtils {

    /** The data of a success, or [default] for an error: [DomainResults.getOrDefault]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getOrDefault(result: DomainResult, default: T): T = DomainResults.getOrDefault(result, default) as T
}
