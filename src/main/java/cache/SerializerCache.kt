package cache

import java.util.ArrayList
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Gives the serializer of a class for the given type arguments, building it once and then reusing
 * it; a failure is returned as a failed result.
 */
interface SerializerCache {
    fun get(kc: KClass<*>, list: ArrayList<KType>): Result<KSerializer<*>?>
}
