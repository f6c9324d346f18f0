package app.serialization2

/**
 * The serializer of an open class hierarchy that writes the class name under "type" and the value
 * under "value": kotlinx.serialization's own, whose base class can be extended only inside that
 * library.
 */
typealias PolymorphicSerializer<T> = kotlinx.serialization.PolymorphicSerializer<T>
