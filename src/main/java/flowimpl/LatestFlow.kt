package flowimpl

/**
 * A flow that keeps only the work of its latest upstream value (transformLatest): the coroutines
 * library's [kotlinx.coroutines.flow.Flow].
 */
typealias LatestFlow = kotlinx.coroutines.flow.Flow<Any?>
