// Stands for kotlinx.serialization's PolymorphicSerializer constructor under the minified name
// that the code uses: the serializer of an interface's implementations, by their class name.
package cj

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
fun d_2(baseClass: KClass<*>): KSerializer<*> = PolymorphicSerializer(baseClass as KClass<Any>)
