/*
 * Reads and writes AdResultsCountResponse as a structure with one optional element, count, which
 * is 0 when absent on either side: a missing count decodes as 0, and a count of 0 is left out
 * unless the format asks for defaults. The deserialize and serialize methods share one descriptor,
 * so element index 0 means count in both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AdResultsCountResponseSerializer : GeneratedSerializer<AdResultsCountResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("it.mivenia.android.ad.data.model.AdResultsCountResponse", this, 1).apply {
            // The true flag marks count as optional, so input without it is accepted.
            addElement("count", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer() // count
    )

    override fun deserialize(decoder: Decoder): AdResultsCountResponse {
        val composite = decoder.beginStructure(descriptor)
        var count: Int? = null

        // Formats that promise elements in order are read directly. Other formats report indices
        // one at a time, and any index other than 0 throws UnknownFieldException.
        if (composite.decodeSequentially()) {
            count = composite.decodeIntElement(descriptor, 0)
        } else {
            var input = true
            while (input) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> input = false
                    0 -> count = composite.decodeIntElement(descriptor, 0)
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        composite.endStructure(descriptor)

        return AdResultsCountResponse(count = count ?: 0)
    }

    override fun serialize(encoder: Encoder, value: AdResultsCountResponse) {
        val composite = encoder.beginStructure(descriptor)

        // Example: a count of 0 with a format that skips defaults writes an empty structure, which
        // decodes back to 0.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.count != 0) {
            composite.encodeIntElement(descriptor, 0, value.count)
        }

        composite.endStructure(descriptor)
    }
}
