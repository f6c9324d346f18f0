package stream

/** A stream of values read from the app's data, collected as a coroutine flow. */
typealias DataStream<T> = kotlinx.coroutines.flow.Flow<T>
