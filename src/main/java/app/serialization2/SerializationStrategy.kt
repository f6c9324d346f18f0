package app.serialization2

/** Writes a value of [T] to an encoder. */
typealias SerializationStrategy<T> = kotlinx.serialization.SerializationStrategy<T>
