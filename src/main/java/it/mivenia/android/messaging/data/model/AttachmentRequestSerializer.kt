package it.mivenia.android.messaging.data.model

import fj.CompositeDecoder
import fj.CompositeEncoder
import gj.GeneratedSerializer
import gj.StringSerializer
import gj.e0_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializer for AttachmentRequest, which has a required nested meta structure followed by a
 * required string payload.
 */
object AttachmentRequestSerializer :
    GeneratedSerializer<AttachmentRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.AttachmentRequest",
        this,
        2,
    ).apply {
        addElement("meta", false)
        addElement("payload", false)
    }

    /**
     * Meta goes through its own structure serializer while payload is a plain string. That is why
     * deserialize reads the two with different calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        AttachmentRequestMetaSerializer,
        StringSerializer,
    )

    override fun deserialize(decoder: Decoder): AttachmentRequest {
        val descriptor = descriptor
        val structDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var meta: AttachmentRequest.Meta? = null
        var payload: String? = null
        // One bit per element that was read
        var seen = 0
        if (structDecoder.decodeSequentially()) {
            meta = structDecoder.decodeSerializableElement(
                descriptor,
                0,
                AttachmentRequestMetaSerializer,
                null,
            )
            payload = structDecoder.decodeStringElement(descriptor, 1)
            // Both elements arrive in sequential mode, so both bits are set: 3 = 0b11.
            seen = 3
        } else {
            var index = 0
            while (true) {
                index = structDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // A repeated meta key is decoded with the previous meta passed in rather
                        // than null.
                        meta = structDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            AttachmentRequestMetaSerializer,
                            meta,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        payload = structDecoder.decodeStringElement(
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
        // A missing payload stays null with bit 1 clear, and the mask passes that fact to the
        // constructor.
        return AttachmentRequest(
            seen,
            meta,
            payload,
            null,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = e0_2.b

    override fun serialize(encoder: Encoder, value: AttachmentRequest) {
        val descriptor = descriptor
        val structEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        AttachmentRequest.write(value, structEncoder, descriptor)
        structEncoder.endStructure(descriptor)
    }
}
