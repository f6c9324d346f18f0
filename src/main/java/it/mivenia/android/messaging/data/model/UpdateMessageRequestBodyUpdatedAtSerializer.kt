package it.mivenia.android.messaging.data.model

import fj.CompositeDecoder
import fj.CompositeEncoder
import gj.GeneratedSerializer
import gj.LongSerializer
import gj.e0_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for the nested UpdatedAt type, which has a single required Long element named sentAt.
 */
object UpdateMessageRequestBodyUpdatedAtSerializer :
    GeneratedSerializer<UpdateMessageRequestBody.UpdatedAt> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.UpdateMessageRequestBody.UpdatedAt",
        this,
        1,
    ).apply {
        addElement("sentAt", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LongSerializer,
    )

    override fun deserialize(decoder: Decoder): UpdateMessageRequestBody.UpdatedAt {
        val descriptor = descriptor
        val structDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        // A Long cannot be null, so 0L stands in until a value is read. Only the mask bit tells an
        // absent sentAt from a real zero.
        var sentAt = 0L
        // One bit per element that was read
        var seen = 0
        if (structDecoder.decodeSequentially()) {
            sentAt = structDecoder.decodeLongElement(descriptor, 0)
            // With a single element, the full mask is 1.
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
                        // Assigning 1 instead of or-ing it in gives the same result, because bit 0
                        // is the only bit.
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        structDecoder.endStructure(descriptor)
        return UpdateMessageRequestBody.UpdatedAt(
            seen,
            sentAt,
            null,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = e0_2.b

    override fun serialize(
        encoder: Encoder,
        value: UpdateMessageRequestBody.UpdatedAt,
    ) {
        val descriptor = descriptor
        val structEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        UpdateMessageRequestBody.UpdatedAt.write(value, structEncoder, descriptor)
        structEncoder.endStructure(descriptor)
    }
}
