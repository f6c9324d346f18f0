@file:OptIn(InternalSerializationApi::class)

package plugin

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

object PluginHelpers {

    /**
     * Throws the MissingFieldException naming the fields of [descriptor] whose bit is set in
     * [goldenMask] (the required ones) and clear in [seen].
     */
    @JvmStatic
    fun throwMissingFieldException(descriptor: SerialDescriptor, seen: Int, goldenMask: Int): Nothing {
        kotlinx.serialization.internal.throwMissingFieldException(seen, goldenMask, descriptor)
        throw IllegalStateException("No missing field in ${descriptor.serialName}")
    }
}
