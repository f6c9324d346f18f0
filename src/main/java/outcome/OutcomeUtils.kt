package outcome

import it.mivenia.android.domain.Outcome

/**
 * Helpers for reading an [Outcome].
 */
object OutcomeUtils {

    /** The data of a successful outcome, or null for a failed one. */
    @JvmStatic
    fun getOrNull(outcome: Outcome<*>): Any? = (outcome as? Outcome.Success<*>)?.data
}
