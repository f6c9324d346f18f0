// Stands for kotlinx.serialization's built-in serializers (BuiltinSerializersKt) under the minified
// name that the code uses: d(serializer) is the serializer that also takes null.
package dj

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object a_2 {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun d(serializer: KSerializer<*>): KSerializer<*> = (serializer as KSerializer<Any>).nullable
}
