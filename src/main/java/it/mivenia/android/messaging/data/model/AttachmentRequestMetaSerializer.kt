/*
 * Decodes the meta block of an attachment request: four string elements, of which only
 * content_transfer_encoding may be absent. Encoding is handed to AttachmentRequest.Meta's own
 * serializer. Each element read sets the bit for its index in seen, and after the structure closes
 * a mask check rejects input lacking any required element, before the !! conversions run, so those
 * never see null.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object AttachmentRequestMetaSerializer :
    GeneratedSerializer<AttachmentRequest.Meta> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.AttachmentRequest.Meta",
        this,
        4,
    ).apply {
        // Only index 0 is optional; when it is absent the decoder substitutes
        // AttachmentRequest.Meta.BASE64 rather than null.
        addElement("content_transfer_encoding", true)
        addElement("content_type", false)
        addElement("filename", false)
        // size is a string element here, not a number, consistent with the StringSerializer listed
        // for index 3.
        addElement("size", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer,
    )

    override fun deserialize(decoder: Decoder): AttachmentRequest.Meta {
        val descriptor = descriptor
        val structDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var contentTransferEncoding: String? = null
        var contentType: String? = null
        var filename: String? = null
        var size: String? = null
        // One bit per element that was read
        var seen = 0
        // In the sequential path all four elements are read in order, so seen becomes 15, every
        // bit set.
        if (structDecoder.decodeSequentially()) {
            contentTransferEncoding = structDecoder.decodeStringElement(descriptor, 0)
            contentType = structDecoder.decodeStringElement(descriptor, 1)
            filename = structDecoder.decodeStringElement(descriptor, 2)
            size = structDecoder.decodeStringElement(descriptor, 3)
            seen = 15
        } else {
            var index = 0
            while (true) {
                // Any index outside 0 to 3 ends decoding with UnknownFieldException.
                index = structDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        contentTransferEncoding = structDecoder.decodeStringElement(
                            descriptor,
                            0,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        contentType = structDecoder.decodeStringElement(
                            descriptor,
                            1,
                        )
                        seen = seen or 2
                    }
                    2 -> {
                        filename = structDecoder.decodeStringElement(
                            descriptor,
                            2,
                        )
                        seen = seen or 4
                    }
                    3 -> {
                        size = structDecoder.decodeStringElement(
                            descriptor,
                            3,
                        )
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        structDecoder.endStructure(descriptor)
        // A required element missing from the input fails here; absent optional ones keep their
        // defaults.
        if ((seen and 14) != 14) throwMissingFieldException(seen, 14, descriptor)
        // 14 is 0b1110, the bits for indices 1 to 3; input lacking filename leaves seen at 0b1011
        // = 11, and 11 and 14 = 10, which fails the check above, so this line runs only with all
        // three required values present.
        return AttachmentRequest.Meta(
            contentTransferEncoding ?: AttachmentRequest.Meta.BASE64,
            contentType!!,
            filename!!,
            size!!,
        )
    }

    /**
     * Meta is not generic, so the type-parameter list is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: AttachmentRequest.Meta) {
        // The class's own serializer writes the same elements under the same descriptor.
        AttachmentRequest.Meta.serializer().serialize(encoder, value)
    }
}
