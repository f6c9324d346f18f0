package flow

/** A cold stream of values: the coroutines library's [kotlinx.coroutines.flow.Flow]. */
typealias Flow = kotlinx.coroutines.flow.Flow<Any?>

/** A state that can be set: the coroutines library's [kotlinx.coroutines.flow.MutableStateFlow]. */
typealias MutableStateFlow = kotlinx.coroutines.flow.MutableStateFlow<Any?>

/** A state that can only be read and followed: the coroutines library's [kotlinx.coroutines.flow.StateFlow]. */
typealias StateHolder = kotlinx.coroutines.flow.StateFlow<Any?>

/** The receiving side of a channel, whose values a flow hands on: [kotlinx.coroutines.channels.ReceiveChannel]. */
typealias ChannelSource = kotlinx.coroutines.channels.ReceiveChannel<Any?>
