package emitters

/** A flow that emits what its producer sends: the coroutines library's [kotlinx.coroutines.flow.Flow]. */
typealias EmitterFlow = kotlinx.coroutines.flow.Flow<Any?>
