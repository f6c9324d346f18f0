package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged as distinctFlow

/** The flow operators that the picker's compiled collection calls. */
object FlowOperators {

    /** [flow] without the values equal to the one before them. */
    @JvmStatic
    fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> = flow.distinctFlow()
}
