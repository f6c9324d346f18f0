package outcomes

import it.mivenia.android.domain.Outcome

/** Readers of [Outcome] values. */
object OutcomeUtils {

    /** The data of [outcome] when it succeeded, or [default] otherwise. */
    @JvmStatic
    fun getOrDefault(outcome: Any?, default: Any?): Any? = (outcome as? Outcome.Success<*>)?.data ?: default
}
