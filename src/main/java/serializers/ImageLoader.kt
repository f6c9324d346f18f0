package serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType

/** Finds the serializers of parametrized types, as the serializers' cache asks for them. */
object ImageLoader {

    /**
     * The serializers of [types] in [module]; a type without one gives null, or throws when
     * [failOnMissing] is set.
     */
    @JvmStatic
    fun resolveTypes(module: SerializersModule, types: List<KType>, failOnMissing: Boolean): List<KSerializer<Any?>>? =
        types.map { type ->
            if (failOnMissing) module.serializer(type) else module.serializerOrNull(type) ?: return null
        }

    /**
     * The serializer of [kClass] with the serializers of its type arguments, or null when it has
     * none; an array takes its elements' class from [elementClassifier].
     */
    @JvmStatic
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    fun findSerializer(
        kClass: KClass<*>,
        serializers: List<KSerializer<Any?>>,
        elementClassifier: () -> KClassifier?,
    ): KSerializer<out Any>? = try {
        if (kClass.java.isArray) {
            ArraySerializer(elementClassifier() as KClass<Any>, serializers[0] as KSerializer<Any>)
        } else {
            modules.FilterSource.all.serializer(kClass, serializers, false) as KSerializer<out Any>
        }
    } catch (e: SerializationException) {
        null
    }
}
