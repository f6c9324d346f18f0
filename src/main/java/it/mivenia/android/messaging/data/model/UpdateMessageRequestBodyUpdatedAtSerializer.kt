/*
 * Decodes the single required sentAt long of UpdateMessageRequestBody.UpdatedAt and encodes it
 * through that class's own serializer; a structure without sentAt is rejected once it is closed.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object UpdateMessageRequestBodyUpdatedAtSerializer :
    GeneratedSerializer<UpdateMessageRequestBody.UpdatedAt> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.UpdateMessageRequestBody.UpdatedAt",
        this,
        1,
    ).apply {
        // sentAt is required, so an empty structure fails decoding rather than yielding 0.
        addElement("sentAt", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LongSerializer,
    )

    override fun deserialize(decoder: Decoder): UpdateMessageRequestBody.UpdatedAt {
        val descriptor = descriptor
        val structDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        // The 0L start value is never returned: if no element sets sentAt, the missing-field check
        // throws first.
        var sentAt = 0L
        // One bit per element that was read
        var seen = 0
        if (structDecoder.decodeSequentially()) {
            sentAt = structDecoder.decodeLongElement(descriptor, 0)
            seen = 1
        } else {
            var index = 0
            while (true) {
                index = structDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        sentAt = structDecoder.decodeLongElement(
                            descriptor,
                            0,
                        )
                        // With a single element, assigning 1 is the same as or-ing in bit 0; a
                        // repeated key just overwrites sentAt.
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        structDecoder.endStructure(descriptor)
        // Mask 1 covers sentAt alone; seen is still 0 only when the input held no element, and the
        // exception is built from this descriptor.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        return UpdateMessageRequestBody.UpdatedAt(sentAt)
    }

    /**
     * UpdatedAt takes no type parameters, so the list is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(
        encoder: Encoder,
        value: UpdateMessageRequestBody.UpdatedAt,
    ) {
        // The class's own serializer writes the same elements under the same descriptor.
        UpdateMessageRequestBody.UpdatedAt.serializer().serialize(encoder, value)
    }
}
