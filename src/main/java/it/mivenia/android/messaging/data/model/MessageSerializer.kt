/*
 * Decodes a Message from eight elements, five of them required (id, author, createdAt, status,
 * attachments) and three optional (textPlain, textHtml, data), and hands encoding to Message's own
 * serializer. deserialize reads the long and string elements directly, the status and attachment
 * list through entries 5 and 6 of childSerializers, and data through DataSerializer. Each read
 * sets one bit in a mask, and that mask is checked against the required bits before the Message is
 * built.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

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
import kotlinx.serialization.builtins.ListSerializer

public object MessageSerializer : GeneratedSerializer<Message> {
    /**
     * The element count 8 must equal the addElement calls; encoding uses Message.serializer(), so
     * name or order changes here must be matched there.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.Message", MessageSerializer, 8
    )
        .apply {
            // A false flag makes the element required; the constant 115 in deserialize must hold
            // exactly the bits of the elements marked false.
            addElement("id", false)
            addElement("author", false)
            addElement("textPlain", true)
            addElement("textHtml", true)
            addElement("createdAt", false)
            addElement("status", false)
            addElement("attachments", false)
            addElement("data", true)
        }

    override fun serialize(encoder: Encoder, message: Message) {
        // The class's own serializer writes the same elements under the same descriptor.
        Message.serializer().serialize(encoder, message)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Message {

        // Zero is only a starting value; if id is never read the mask check fails the decode.
        // createdAt below works the same way.
        var id: Long = 0

        var authorId: String? = null
        var textHtml: String? = null
        var textPlain: String? = null
        var createdAt: Long =0
        // The status and attachment serializers are taken from indices 5 and 6 of this list.
        val childSerializers = childSerializers()
        var status:MessageStatus? = null
        var attachmentList:List<Attachment>? = null
        var data:Data? = null
        // bit mask of the elements that were read
        var seen = 0

        val input = decoder.beginStructure(descriptor)
        // When true, all eight elements arrive in descriptor order and are read by fixed index.
        val flag = input.decodeSequentially()

        if (flag) {
            id = input.decodeLongElement(descriptor, 0)
            authorId = input.decodeStringElement(descriptor, 1)
            textPlain = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), textPlain)
            textHtml  = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), textHtml)
            createdAt  = input.decodeLongElement(descriptor, 4)
            // The unchecked casts rely on entries 5 and 6 of childSerializers being the
            // MessageStatus and List<Attachment> serializers.
            status  = input.decodeSerializableElement(descriptor, 5, childSerializers[5]) as MessageStatus
            attachmentList  = input.decodeSerializableElement(descriptor, 6, childSerializers[6]) as List<Attachment>
            data  = input.decodeNullableSerializableElement(descriptor, 7, DataSerializer, data)
            // 255 sets all eight bits, since sequential decoding reads every element.
            seen = 255
        } else {
            var end = false
            while (!end) {
                // Each index sets the bit 1 shl index, so index 4 gives 0x10 and index 7 gives
                // 0x80; an index that is not 0 to 7 or DECODE_DONE throws UnknownFieldException.
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> end = true
                    0 -> {
                        id   =  input.decodeLongElement(descriptor, i)
                        seen = seen or 1
                    }
                    1 -> {
                        authorId     = input.decodeStringElement(descriptor, i)
                        seen = seen or 2
                    }
                    2 -> {
                        textPlain  = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), textPlain)
                        seen = seen or 4
                    }
                    3 -> {
                        textHtml   = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), textHtml)
                        seen = seen or 8
                    }
                    4 -> {
                        createdAt  = input.decodeLongElement(descriptor, i)
                        seen = seen or 0x10
                    }
                    5 -> {
                        status  = input.decodeSerializableElement(descriptor, i, childSerializers[5],status) as MessageStatus
                        seen = seen or 0x20
                    }
                    6 -> {
                        attachmentList  = input.decodeSerializableElement(descriptor, i, childSerializers[6],attachmentList) as List<Attachment>
                        seen = seen or 0x40
                    }
                    7 -> {
                        data   = input.decodeNullableSerializableElement(descriptor, i, DataSerializer, data)
                        seen = seen or 0x80
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // Closes the structure before validation, so the decoder has consumed the whole object
        // even when the check below throws.
        input.endStructure(descriptor)

        // 115 is 1 + 2 + 0x10 + 0x20 + 0x40, the bits of id, author, createdAt, status and
        // attachments. An input without status gives seen 1 or 2 or 0x10 or 0x40 = 83, and 83 and
        // 115 = 83, which is not 115, so throwMissingFieldException reports the gap.
        if ((seen and 115) != 115) throwMissingFieldException(seen, 115, descriptor)
        // Past the check, authorId, status and attachmentList have each been assigned, so the !!
        // below do not meet a null left by an absent element.
        return Message(
            id,
            authorId!!,
            textPlain,
            textHtml,
            createdAt,
            status!!,
            attachmentList!!,
            data,
        )
    }

    /**
     * Order follows the descriptor indices; deserialize picks entries 5 and 6 by position, so
     * reordering this list breaks its casts.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        Long.serializer(),
        MessageStatus.serializer(),
        ListSerializer(Attachment.serializer()),
        DataSerializer.nullable
    )
}
