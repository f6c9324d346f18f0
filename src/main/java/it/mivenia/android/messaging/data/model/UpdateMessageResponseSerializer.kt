package it.mivenia.android.messaging.data.model

import fj.CompositeDecoder
import fj.CompositeEncoder
import gj.GeneratedSerializer
import gj.LongSerializer
import gj.StringSerializer
import gj.e0_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for UpdateMessageResponse, which has a required string uuid and a required Long
 * lastRead.
 */
object UpdateMessageResponseSerializer :
    GeneratedSerializer<UpdateMessageResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.UpdateMessageResponse",
        this,
        2,
    ).apply {
        addElement("uuid", false)
        addElement("lastRead", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        LongSerializer,
    )

    override fun deserialize(decoder: Decoder): UpdateMessageResponse {
        val descriptor = descriptor
        val structDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var uuid: String? = null
        // lastRead starts at 0L because a Long cannot be null. Only bit 1 of the mask separates a
        // missing value from a real zero.
        var lastRead = 0L
        // One bit per element that was read
        var seen = 0
        if (structDecoder.decodeSequentially()) {
            uuid = structDecoder.decodeStringElement(descriptor, 0)
            lastRead = structDecoder.decodeLongElement(descriptor, 1)
            // Both elements are present in sequential mode: 3 = 0b11.
            seen = 3
        } else {
            var index = 0
            while (true) {
                // The loop reads keys in whatever order the input gives them and stops at
                // DECODE_DONE. Any other index throws UnknownFieldException.
                index = structDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        uuid = structDecoder.decodeStringElement(
                            descriptor,
                            0,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        lastRead = structDecoder.decodeLongElement(
                            descriptor,
                            1,
                        )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        structDecoder.endStructure(descriptor)
        return UpdateMessageResponse(
            seen,
            uuid,
            lastRead,
            null,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = e0_2.b

    /**
     * The model's write function emits the elements. This method only brackets that call with the
     * start and end of the structure.
     */
    override fun serialize(encoder: Encoder, value: UpdateMessageResponse) {
        val descriptor = descriptor
        val structEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        UpdateMessageResponse.write(value, structEncoder, descriptor)
        structEncoder.endStructure(descriptor)
    }
}
