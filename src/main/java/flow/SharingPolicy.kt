package flow

import kotlinx.coroutines.flow.SharingStarted

/**
 * When the shared states of the view models run, in a form that Java callers can use as well.
 */
object SharingPolicy {

    /**
     * Shares while someone collects, and stops [stopTimeoutMillis] after the last collector left,
     * keeping the last value. [defaults] is the bit mask of the arguments left at their default, as
     * the compiled callers pass it: bit 1 leaves the stop timeout at 0.
     */
    @JvmStatic
    fun whileSubscribed(defaults: Int, stopTimeoutMillis: Long): SharingStarted =
        SharingStarted.WhileSubscribed(if (defaults and 1 != 0) 0L else stopTimeoutMillis)

    /** The same policy as [whileSubscribed]. */
    @JvmStatic
    fun of(defaults: Int, stopTimeoutMillis: Long): SharingStarted = whileSubscribed(defaults, stopTimeoutMillis)
}
