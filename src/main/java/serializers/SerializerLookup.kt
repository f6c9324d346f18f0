package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import reflect.TypeDescriptor

/** Finds the serializers of types. */
object SerializerLookup {

    /** The serializer of [type] in [module]; the type must carry its Kotlin type. */
    @JvmStatic
    fun serializerFor(type: TypeDescriptor, module: SerializersModule): KSerializer<Any?> =
        module.serializer(requireNotNull(type.kotlinType) { "No Kotlin type for $type" })
}
