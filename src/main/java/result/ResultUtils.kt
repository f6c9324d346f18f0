package result

import it.mivenia.android.domain.Success

object ResultUtils {

    /** The value of an outcome (Success or Failure, returned untyped), or null when it failed. */
    @JvmStatic
    fun getOrNull(result: Any?): Any? = (result as? Success)?.value
}
