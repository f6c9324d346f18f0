package app.flow

/** A flow of values, as the picker combines them. */
typealias DataFlow = kotlinx.coroutines.flow.Flow<Any?>
