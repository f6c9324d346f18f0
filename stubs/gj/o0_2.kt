package gj

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Stands for kotlinx.serialization's serializer cache (SerializerCache, internal to the library),
 * under the minified name that the code uses: i() gives the cached serializer of a class, or null
 * when the class has none.
 */
interface o0_2<T> {
    fun i(kc: KClass<Any>): KSerializer<T>?
}
