package app.serialization2

/** Reads a value of [T] from a decoder. */
typealias DeserializationStrategy<T> = kotlinx.serialization.DeserializationStrategy<T>
