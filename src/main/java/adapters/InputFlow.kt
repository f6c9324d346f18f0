package adapters

/** A flow of inputs: the coroutines library's [kotlinx.coroutines.flow.Flow]. */
typealias InputFlow = kotlinx.coroutines.flow.Flow<Any?>
