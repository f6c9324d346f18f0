/*
 * Decodes a MessageThreadStatus from a required type element and an optional, nullable reason
 * string, and encodes by delegating to the class's own serializer. deserialize reads both elements
 * in order when the decoder is sequential, and otherwise loops over the indices it reports. Each
 * element it reads is marked in a two-bit mask, and only the type bit is required before the
 * status is built.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object MessageThreadStatusSerializer2 : GeneratedSerializer<MessageThreadStatus> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.MessageThreadStatus",
        this,
        2
    ).apply {
        addElement("type", false)
        // This element is flagged optional, so input without reason still decodes, and reason then
        // stays null.
        addElement("reason", true)
    }

    /**
     * Index 1 wraps the string serializer as nullable so that an explicit null reason is accepted.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(MessageThreadStatusType.serializer(), String.serializer().nullable)

    override fun deserialize(decoder: Decoder): MessageThreadStatus {
        val input = decoder.beginStructure(descriptor)
        val serializers = childSerializers()
        var type: MessageThreadStatusType? = null
        var reason: String? = null
        // Bit 1 marks type as read and bit 2 marks reason as read.
        var seenFields = 0
        if (input.decodeSequentially()) {
            type = input.decodeSerializableElement(descriptor, 0, serializers[0], null) as MessageThreadStatusType?
            reason = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            // Both elements were read in order, which gives mask 3.
            seenFields = 3
        } else {
            var reading = true
            while (reading) {
                // An index other than 0 or 1 throws UnknownFieldException. A repeated index is
                // read again, passing the prior value.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        type = input.decodeSerializableElement(descriptor, 0, serializers[0], type) as MessageThreadStatusType?
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        reason = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), reason)
                        seenFields = seenFields or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // A required element missing from the input fails here; absent optional ones keep their
        // defaults.
        if ((seenFields and 1) != 1) throwMissingFieldException(seenFields, 1, descriptor)
        // Only type is checked. Input with just reason gives mask 2, and 2 and 1 is 0, so decoding
        // fails. Input with just type gives mask 1, which passes, and reason is passed as null.
        return MessageThreadStatus(type!!, reason)
    }

    override fun serialize(encoder: Encoder, value: MessageThreadStatus) {
        // The class's own serializer writes the same elements under the same descriptor.
        MessageThreadStatus.serializer().serialize(encoder, value)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
