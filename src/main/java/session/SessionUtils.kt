package session

import input.Callback
import input.Environment

/**
 * Starts and stops the sessions of a [LoadState].
 */
object SessionUtils {

    @JvmStatic
    fun start(environment: Environment, state: LoadState, value: Any?, callback: Callback, mapping: Any?) {
        state.start(environment, value, callback, mapping)
    }

    @JvmStatic
    fun end(state: LoadState) {
        state.end()
    }
}
