package gj

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Stands for kotlinx.serialization's ParametrizedSerializerCache (internal to the library): gives
 * the serializer of a generic class for its type arguments.
 */
interface SerializerProvider {

    fun getOrCreateSerializer(kClass: KClass<out Any>, args: ArrayList<KType>): Result<KSerializer<out Any>?>
}
