// Stands for kotlinx.serialization's serializer lookup (SerializersKt) under the minified name that
// the code uses: M(kClass) is the serializer of the class, or null when it has none.
package qj

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass

object d_2 {

    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun M(kClass: KClass<*>): KSerializer<*>? = kClass.serializerOrNull()
}
