// Uses the serialization plugin's internal API.
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer

/**
 * Decodes MessageThread, a ten-element structure in which "ad" and "phone" are optional and the
 * other eight are required, and passes encoding to MessageThread.serializer().
 */
object MessageThreadSerializer : GeneratedSerializer<MessageThread> {

    override val descriptor: SerialDescriptor

    init {
        // The element count of 10 must equal the number of addElement calls below, whose order
        // fixes indices 0 to 9.
        val pluginClass = PluginGeneratedSerialDescriptor(
            "it.mivenia.android.messaging.data.model.MessageThread",
            this,
            10
        )
        pluginClass.addElement("id", false)
        pluginClass.addElement("createdAt", false)
        pluginClass.addElement("updatedAt", false)
        pluginClass.addElement("status", false)
        pluginClass.addElement("participants", false)
        pluginClass.addElement("messages", false)
        // true marks "ad" as optional, so its bit 6 (0b1000000) is left out of the required mask
        // in deserialize.
        pluginClass.addElement("ad", true)
        pluginClass.addElement("unread", false)
        pluginClass.addElement("total", false)
        // Optional like "ad", so bit 9 is also left out of the required mask.
        pluginClass.addElement("phone", true)
        descriptor = pluginClass
    }

    /**
     * The nullable wrappers in slots 6 and 9 match the decodeNullableSerializableElement calls
     * below. Slots 4 and 5 are the list serializers of the participants and messages, and deserialize reads the
     * same entries, so they must keep those indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            LongSerializer,
            LongSerializer,
            MessageThreadStatusSerializer,
            ListSerializer(MessageThreadParticipantSerializer),
            ListSerializer(MessageSerializer),
            AdInfoSerializer.nullable,
            IntSerializer,
            IntSerializer,
            StringSerializer.nullable
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Type erasure stops the casts to List<MessageThreadParticipant> and List<Message> from being checked at runtime.
     * They rely on slots 4 and 5 producing lists of those types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): MessageThread {
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        @Suppress("NAME_SHADOWING") val dec = decoder.beginStructure(descriptor)
        // Bit mask of the elements read, checked against the required ones.
        var seen0 = 0
        var id: String? = null
        // These Long and Int placeholders never reach the constructor unread, because their bits
        // 1, 2, 7 and 8 are all in the required mask.
        var createdAt = 0L
        var updatedAt = 0L
        var status: MessageThreadStatus? = null
        var participants: List<MessageThreadParticipant>? = null
        var messages: List<Message>? = null
        // ad and phone start as null, and if their keys are absent from the input, that null is
        // what the constructor receives.
        var ad: AdInfo? = null
        var unread = 0
        var total = 0
        var phone: String? = null

        // Sequential input supplies all ten elements in index order, so the mask is set to ten
        // bits (1023), and 1023 and 447 is 447.
        if (dec.decodeSequentially()) {
            id = dec.decodeStringElement(descriptor, 0)
            createdAt = dec.decodeLongElement(descriptor, 1)
            updatedAt = dec.decodeLongElement(descriptor, 2)
            // The status serializer is passed directly rather than taken from childSerializers(),
            // so it has to stay the same serializer as slot 3.
            status = dec.decodeSerializableElement(descriptor, 3, MessageThreadStatusSerializer, null)
            participants = dec.decodeSerializableElement(descriptor, 4, childSerializers()[4], null) as List<MessageThreadParticipant>?
            messages = dec.decodeSerializableElement(descriptor, 5, childSerializers()[5], null) as List<Message>?
            ad = dec.decodeNullableSerializableElement(descriptor, 6, AdInfoSerializer, null)
            unread = dec.decodeIntElement(descriptor, 7)
            total = dec.decodeIntElement(descriptor, 8)
            // The nullable decode with StringSerializer lets an explicit null in the input become
            // a null phone.
            phone = dec.decodeNullableSerializableElement(descriptor, 9, StringSerializer, null)
            seen0 = 0b1111111111
        } else {
            // Decodes key by key, and each index sets its own bit in seen0 until DECODE_DONE,
            // while any index above 9 throws UnknownFieldException.
            var endApiFields = true
            while (endApiFields) {
                when (val index = dec.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> endApiFields = false
                    0 -> {
                        id = dec.decodeStringElement(descriptor, 0)
                        seen0 = seen0 or 0b1
                    }
                    1 -> {
                        createdAt = dec.decodeLongElement(descriptor, 1)
                        seen0 = seen0 or 0b10
                    }
                    2 -> {
                        updatedAt = dec.decodeLongElement(descriptor, 2)
                        seen0 = seen0 or 0b100
                    }
                    3 -> {
                        status = dec.decodeSerializableElement(descriptor, 3, MessageThreadStatusSerializer, status)
                        seen0 = seen0 or 0b1000
                    }
                    4 -> {
                        // The prior list is passed as the previous value, so a repeated
                        // "participants" key hands the earlier list to the list serializer.
                        participants = dec.decodeSerializableElement(descriptor, 4, childSerializers()[4], participants) as List<MessageThreadParticipant>?
                        seen0 = seen0 or 0b10000
                    }
                    5 -> {
                        messages = dec.decodeSerializableElement(descriptor, 5, childSerializers()[5], messages) as List<Message>?
                        seen0 = seen0 or 0b100000
                    }
                    6 -> {
                        // The nullable decode accepts an explicit null for "ad", and its bit is
                        // still set even though bit 6 is not required.
                        ad = dec.decodeNullableSerializableElement(descriptor, 6, AdInfoSerializer, ad)
                        seen0 = seen0 or 0b1000000
                    }
                    7 -> {
                        unread = dec.decodeIntElement(descriptor, 7)
                        seen0 = seen0 or 0b10000000
                    }
                    8 -> {
                        total = dec.decodeIntElement(descriptor, 8)
                        seen0 = seen0 or 0b100000000
                    }
                    9 -> {
                        phone = dec.decodeNullableSerializableElement(descriptor, 9, StringSerializer, phone)
                        seen0 = seen0 or 0b1000000000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // 447 is 0b0110111111, which covers bits 0 to 5, 7 and 8. Input lacking "ad" and "phone"
        // gives seen0 = 447 and passes, while input lacking "total" gives 191, and 191 and 447 is
        // 191, so it fails.
        dec.endStructure(descriptor)
        // A required element missing from the input fails here; absent optional ones keep their
        // defaults.
        if ((seen0 and 447) != 447) throwMissingFieldException(seen0, 447, descriptor)
        // Once the mask check passes, id, status, participants and messages were each assigned
        // from a non-null decode, so their !! cannot throw, and ad and phone are passed through as
        // they are, possibly null.
        return MessageThread(
            id!!,
            createdAt,
            updatedAt,
            status!!,
            participants!!,
            messages!!,
            ad,
            unread,
            total,
            phone,
        )
    }

    override fun serialize(encoder: Encoder, value: MessageThread) {
        // The class's own serializer writes the same elements under the same descriptor.
        MessageThread.serializer().serialize(encoder, value)
    }
}
