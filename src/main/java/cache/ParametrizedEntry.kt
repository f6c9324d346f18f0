package cache

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer

/**
 * The serializers built for one class, one for each list of type arguments. A failed build is kept
 * too, so it is not tried again.
 */
class ParametrizedEntry {
    val serializers = ConcurrentHashMap<List<SerializerKey>, Result<KSerializer<*>?>>()
}
