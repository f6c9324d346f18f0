// Uses the serialization plugin's internal API.
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Decodes MessageRef, a structure with the single required Long element "id" at index 0.
 */
object MessageRefSerializer : GeneratedSerializer<MessageRef> {
    override val descriptor: SerialDescriptor

    init {
        val pluginClass = PluginGeneratedSerialDescriptor(
            "it.mivenia.android.messaging.data.model.MessageRef",
            this,
            1
        )
        pluginClass.addElement("id", false)
        descriptor = pluginClass
    }

    /**
     * The one slot must stay LongSerializer to match element 0 and the decodeLongElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LongSerializer
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun deserialize(decoder: Decoder): MessageRef {
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        @Suppress("NAME_SHADOWING") val dec = decoder.beginStructure(descriptor)
        // This starting value is only a placeholder, and the mask check below makes sure id was
        // actually read before it is used.
        var id = 0L
        // Bit mask of the elements read, checked against the required ones.
        var seen0 = 0

        // Sequential decoding reads index 0 directly and marks bit 0 as seen.
        if (dec.decodeSequentially()) {
            id = dec.decodeLongElement(descriptor, 0)
            seen0 = 0b1
        } else {
            var endApiFields = true
            while (endApiFields) {
                // Any index other than 0 or DECODE_DONE raises UnknownFieldException, since the
                // descriptor has only one element.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> endApiFields = false
                    0 -> {
                        id = dec.decodeLongElement(descriptor, 0)
                        seen0 = seen0 or 0b1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // Input with no "id" key leaves seen0 at 0, and 0 and 1 is 0, not 1, so decoding fails
        // instead of returning MessageRef(0).
        if ((seen0 and 1) != 1) throwMissingFieldException(seen0, 1, descriptor)
        return MessageRef(id)
    }

    override fun serialize(encoder: Encoder, value: MessageRef) {
        // The class's own serializer writes the same elements under the same descriptor.
        MessageRef.serializer().serialize(encoder, value)
    }
}
