// Stands for the minified names of kotlinx.serialization's public members that app/util3/SdkUtils.kt
// (a copy of Ktor's serializer lookup) calls; each one is the library member named.
package app.util3

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** The String serializer (String.serializer()). */
internal fun dj.a_2.f(type: String.Companion): KSerializer<String> = type.serializer()

/** The serializer of a list whose elements [element] writes (ListSerializer). */
@Suppress("UNCHECKED_CAST")
internal fun dj.a_2.a(element: KSerializer<*>): KSerializer<*> = ListSerializer(element as KSerializer<Any?>)

/** The serializer of a map whose keys [key] and values [value] write (MapSerializer). */
@Suppress("UNCHECKED_CAST")
internal fun dj.a_2.b(key: KSerializer<*>, value: KSerializer<*>): KSerializer<*> =
    MapSerializer(key as KSerializer<Any?>, value as KSerializer<Any?>)

/** The contextual serializer of [kClass] that the module holds, or null (SerializersModule.getContextual). */
@OptIn(ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal fun SerializersModule.a(kClass: KClass<*>, typeArguments: List<KSerializer<*>>): KSerializer<*>? =
    getContextual(kClass as KClass<Any>, typeArguments)

/** The serializer of [type] from [module], or null when there is none (SerializersModule.serializerOrNull). */
@Suppress("UNUSED_PARAMETER")
internal fun u0.c_2.w(module: SerializersModule, type: KType, failOnMissing: Boolean): KSerializer<*>? =
    module.serializerOrNull(type)
