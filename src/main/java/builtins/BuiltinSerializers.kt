package builtins

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable as nullableOf

/** Builds serializers from others, as kotlinx.serialization's built-ins do. */
object BuiltinSerializers {

    /** The serializer of [serializer]'s type or null. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun nullable(serializer: KSerializer<*>): KSerializer<Any?> = (serializer as KSerializer<Any>).nullableOf
}
