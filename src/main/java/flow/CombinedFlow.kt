package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The values of [transform] over the latest values of [flow1] and [flow2], each time either emits
 * once both have.
 */
class CombinedFlow<T1, T2, R>(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend (T1, T2) -> R,
) : Flow<R> by combine(flow1, flow2, transform)
