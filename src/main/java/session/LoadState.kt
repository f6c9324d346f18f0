package session

import input.Callback
import input.Environment

/**
 * The state of a session that runs while its owner is loading.
 */
interface LoadState {

    /** Whether the owner is still loading, so a session may run. */
    fun isActive(): Boolean

    /** Starts the session in [environment], giving [callback] the [value] mapped by [mapping]. */
    fun start(environment: Environment, value: Any?, callback: Callback, mapping: Any?)

    /** Stops the session, if one runs. */
    fun end()
}
