package cache

import kotlin.reflect.KType

/**
 * A type argument as a key of the serializer cache: equal types give equal keys.
 */
data class SerializerKey(val type: KType)
