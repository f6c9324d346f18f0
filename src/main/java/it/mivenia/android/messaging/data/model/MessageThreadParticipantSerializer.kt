/*
 * Decodes a MessageThreadParticipant from five required elements (uuid, fullName, lastRead, type,
 * extra), and encodes one by handing the value to the class's own serializer. The descriptor fixes
 * each element's index, and childSerializers supplies the serializer for each index. deserialize
 * reads all five in order when the decoder allows sequential decoding, and otherwise loops over
 * whatever indices the decoder reports. A bitmask records which elements were read, and the object
 * is built only once every bit is set.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object MessageThreadParticipantSerializer : GeneratedSerializer<MessageThreadParticipant> {
    /**
     * The order of elements here defines indices 0 to 4, which deserialize and childSerializers
     * both rely on, so reordering one means changing all three.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.MessageThreadParticipant",
        this,
        5
    ).apply {
        // The false flag makes each element required, so the completeness check expects all five
        // bits.
        addElement("uuid", false)
        addElement("fullName", false)
        addElement("lastRead", false)
        addElement("type", false)
        addElement("extra", false)
    }

    /**
     * Array positions must match descriptor indices, because deserialize takes serializers[3] for
     * the type element.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // The enum's own serializer reads "type" at index 3.
        val typeSerializer = ParticipantType.serializer()
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            typeSerializer,
            ParticipantExtraInfo.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): MessageThreadParticipant {
        val input = decoder.beginStructure(descriptor)
        val serializers = childSerializers()
        var uuid: String? = null
        var fullName: String? = null
        var lastRead = 0L
        var type: ParticipantType? = null
        var extra: ParticipantExtraInfo? = null
        // Bit i is set once element i is read: 1 uuid, 2 fullName, 4 lastRead, 8 type, 16 extra.
        var seenFields = 0
        // In sequential mode every element arrives in descriptor order, so all are read directly
        // and the mask jumps to 31, which is all five bits.
        if (input.decodeSequentially()) {
            uuid = input.decodeStringElement(descriptor, 0)
            fullName = input.decodeStringElement(descriptor, 1)
            lastRead = input.decodeLongElement(descriptor, 2)
            type = input.decodeSerializableElement(descriptor, 3, serializers[3], null) as ParticipantType?
            extra = input.decodeSerializableElement(descriptor, 4, ParticipantExtraInfo.serializer(), null)
            seenFields = 31
        } else {
            var reading = true
            while (reading) {
                // Indices may arrive in any order. A repeated index is read again, with type and
                // extra passing their previous value to the element serializer, and an index
                // outside 0 to 4 throws UnknownFieldException.
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        uuid = input.decodeStringElement(descriptor, 0)
                        seenFields = seenFields or 1
                    }
                    1 -> {
                        fullName = input.decodeStringElement(descriptor, 1)
                        seenFields = seenFields or 2
                    }
                    2 -> {
                        lastRead = input.decodeLongElement(descriptor, 2)
                        seenFields = seenFields or 4
                    }
                    3 -> {
                        type = input.decodeSerializableElement(descriptor, 3, serializers[3], type) as ParticipantType?
                        seenFields = seenFields or 8
                    }
                    4 -> {
                        extra = input.decodeSerializableElement(descriptor, 4, ParticipantExtraInfo.serializer(), extra)
                        seenFields = seenFields or 0x10
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // A required element missing from the input fails here; absent optional ones keep their
        // defaults.
        if ((seenFields and 31) != 31) throwMissingFieldException(seenFields, 31, descriptor)
        // The non-null assertions hold because the mask check has confirmed all five reads. For
        // example, input lacking lastRead and extra gives 1|2|8 = 11, not 31, so it fails before
        // this line.
        return MessageThreadParticipant(uuid!!, fullName!!, lastRead, type!!, extra!!)
    }

    override fun serialize(encoder: Encoder, value: MessageThreadParticipant) {
        // The class's own serializer writes the same elements under the same descriptor.
        MessageThreadParticipant.serializer().serialize(encoder, value)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
