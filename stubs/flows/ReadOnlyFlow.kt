package flows

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

/**
 * Stands in for kotlinx.coroutines' read-only view of a state flow under the name the Java code
 * gives it: collectors see the values of [state], and nothing can set them through this view.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ReadOnlyFlow<T>(private val state: StateFlow<T>) : StateFlow<T> by state
