@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.serialization2.internal

/** The base of serializers that pick the subclass serializer by the class name in the data. */
typealias AbstractPolymorphicSerializer<T> = kotlinx.serialization.internal.AbstractPolymorphicSerializer<T>
