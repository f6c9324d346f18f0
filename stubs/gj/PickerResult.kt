package gj

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer

/**
 * Stands for kotlinx.serialization's ParametrizedCacheEntry (internal to the library): the
 * serializers of one class, by the list of its type arguments, each kept as the result of building
 * it.
 */
class PickerResult {

    @JvmField
    val serializers = ConcurrentHashMap<List<DefaultKeys>, Result<KSerializer<out Any>?>>()
}
