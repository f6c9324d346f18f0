/*
 * Decodes an attachment request made of a nested meta structure and a payload string, both
 * required, and encodes by deferring to AttachmentRequest's own serializer. The meta element is
 * read through AttachmentRequestMetaSerializer, so its own required-element checks run inside this
 * structure before the outer check here.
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

object AttachmentRequestSerializer :
    GeneratedSerializer<AttachmentRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.AttachmentRequest",
        this,
        2,
    ).apply {
        // Both elements are required; a missing one makes deserialize throw rather than build a
        // partial request.
        addElement("meta", false)
        addElement("payload", false)
    }

    /**
     * Index 0 is the nested Meta serializer and index 1 a plain string, in the same order as the
     * descriptor.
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
        // Sequential formats deliver meta then payload, after which seen is 3, both bits set.
        if (structDecoder.decodeSequentially()) {
            meta = structDecoder.decodeSerializableElement(
                descriptor,
                0,
                AttachmentRequestMetaSerializer,
                null,
            )
            payload = structDecoder.decodeStringElement(descriptor, 1)
            seen = 3
        } else {
            var index = 0
            while (true) {
                index = structDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // Passing the earlier meta as previousValue lets a format merge a repeated
                        // meta key; the returned value replaces the stored one.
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
        // A required element missing from the input fails here; absent optional ones keep their
        // defaults.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // Reached only when seen has both bits set, so the !! assertions cannot fail; input with
        // only payload gives seen 2, and 2 and 3 = 2, which fails the mask check first.
        return AttachmentRequest(meta!!, payload!!)
    }

    /**
     * AttachmentRequest takes no type parameters, so the list is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: AttachmentRequest) {
        // The class's own serializer writes the same elements under the same descriptor.
        AttachmentRequest.serializer().serialize(encoder, value)
    }
}
