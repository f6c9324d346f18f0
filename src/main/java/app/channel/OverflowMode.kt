package app.channel

/** What a buffered flow does when its buffer is full: suspend, or drop the oldest or newest value. */
typealias OverflowMode = kotlinx.coroutines.channels.BufferOverflow
