package app.editsearch

import adreport.ErrorFlagsState

/**
 * Combines two boolean flags for the combine operators.
 */
class BooleanAnyCombiner(private val caseIndex: Int) {

    /**
     * Indexes 0 to 5 return a || b; any other index wraps both flags in ErrorFlagsState.
     */
    suspend operator fun invoke(a: Boolean, b: Boolean): Any {
        return when (caseIndex) {
            0, 1, 2, 3, 4, 5 -> a || b
            else -> ErrorFlagsState(a, b)
        }
    }
}
