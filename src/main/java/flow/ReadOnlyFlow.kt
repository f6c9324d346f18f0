package flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only view of a state: it gives the current value and the updates of [state], and no way
 * to set them, so a view model can hand out its mutable states safely.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ReadOnlyFlow<T>(state: StateFlow<T>) : StateFlow<T> by state
