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
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Reads MessageAttachment from a kotlinx.serialization decoder through the six-element descriptor
 * built in init, and deserialize and childSerializers both address elements 0 to 5 in the order of
 * the addElement calls.
 */
object MessageAttachmentSerializer : GeneratedSerializer<MessageAttachment> {

    override val descriptor: SerialDescriptor

    init {
        // The serial name, this serializer and the element count go to the descriptor, and the
        // count of 6 must equal the number of addElement calls that follow.
        val pluginClass = PluginGeneratedSerialDescriptor(
            "it.mivenia.android.messaging.data.model.MessageAttachment",
            this,
            6
        )
        // Each false marks the element as required, so deserialize demands all six bits, 0b1 up to
        // 0b100000, in its mask check.
        pluginClass.addElement("id", false)
        pluginClass.addElement("filename", false)
        pluginClass.addElement("url", false)
        pluginClass.addElement("mimeType", false)
        pluginClass.addElement("message", false)
        pluginClass.addElement("thread", false)
        descriptor = pluginClass
    }

    /**
     * Slot order must match the descriptor indices: 0 is the Long id, 1 to 3 are the strings, 4 is
     * the MessageRef and 5 is the ThreadRef.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            LongSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            MessageRefSerializer,
            ThreadRefSerializer
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Reads the elements either in the fixed order the decoder promises or key by key in any
     * order, records each one in seen0, closes the structure, then rejects input that lacks any of
     * the six elements before building the object.
     */
    override fun deserialize(decoder: Decoder): MessageAttachment {
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        @Suppress("NAME_SHADOWING") val dec = decoder.beginStructure(descriptor)
        var id = 0L
        var filename: String? = null
        var url: String? = null
        var mimeType: String? = null
        var message: MessageRef? = null
        var thread: ThreadRef? = null
        // Bit mask of the elements read, checked against the required ones.
        var seen0 = 0

        // When the format reports sequential decoding, every element is read once in index order
        // and the mask is set to all six bits at once.
        if (dec.decodeSequentially()) {
            id = dec.decodeLongElement(descriptor, 0)
            filename = dec.decodeStringElement(descriptor, 1)
            url = dec.decodeStringElement(descriptor, 2)
            mimeType = dec.decodeStringElement(descriptor, 3)
            message = dec.decodeSerializableElement(descriptor, 4, MessageRefSerializer, null)
            thread = dec.decodeSerializableElement(descriptor, 5, ThreadRefSerializer, null)
            seen0 = 0b111111
        } else {
            // Loops until the decoder returns DECODE_DONE, and each index sets its own bit, so a
            // repeated key overwrites the value and sets the same bit again.
            var endApiFields = true
            while (endApiFields) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> endApiFields = false
                    0 -> {
                        id = dec.decodeLongElement(descriptor, 0)
                        seen0 = seen0 or 0b1
                    }
                    1 -> {
                        filename = dec.decodeStringElement(descriptor, 1)
                        seen0 = seen0 or 0b10
                    }
                    2 -> {
                        url = dec.decodeStringElement(descriptor, 2)
                        seen0 = seen0 or 0b100
                    }
                    3 -> {
                        mimeType = dec.decodeStringElement(descriptor, 3)
                        seen0 = seen0 or 0b1000
                    }
                    4 -> {
                        // The value read so far is passed as the previous value, so a repeated key
                        // hands the earlier result to the nested serializer.
                        message = dec.decodeSerializableElement(descriptor, 4, MessageRefSerializer, message)
                        seen0 = seen0 or 0b10000
                    }
                    5 -> {
                        thread = dec.decodeSerializableElement(descriptor, 5, ThreadRefSerializer, thread)
                        seen0 = seen0 or 0b100000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the mask check, so a missing element is reported only
        // after the whole object has been consumed.
        dec.endStructure(descriptor)
        // For input without "url", seen0 is 0b111011 = 59, and 59 and 63 gives 59, not 63, so the
        // call fails and names element 2 as absent.
        if ((seen0 and 63) != 63) throwMissingFieldException(seen0, 63, descriptor)
        // Once the check passes, each variable was assigned from a non-null decode, so none of
        // these !! operators can throw.
        return MessageAttachment(id, filename!!, url!!, mimeType!!, message!!, thread!!)
    }

    override fun serialize(encoder: Encoder, value: MessageAttachment) {
        // The class's own serializer writes the same elements under the same descriptor.
        MessageAttachment.serializer().serialize(encoder, value)
    }
}
