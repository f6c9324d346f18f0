package flows

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stands in for kotlinx.coroutines' state flow under the name the Java code gives it: a
 * [MutableStateFlow] that Java sets through [updateState].
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class MutableFlowState<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {

    /**
     * Sets [update] when the value is [expected], or whatever it is when [expected] is null;
     * returns whether it was set.
     */
    fun updateState(expected: T?, update: T): Boolean =
        if (expected == null) {
            value = update
            true
        } else {
            compareAndSet(expected, update)
        }
}
