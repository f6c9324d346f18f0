package app.stream

/** The upstream flow that a buffered flow reads from. */
typealias FlowSource = kotlinx.coroutines.flow.Flow<Any?>
