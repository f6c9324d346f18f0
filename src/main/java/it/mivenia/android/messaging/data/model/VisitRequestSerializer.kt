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
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.ListSerializer

/**
 * Decodes VisitRequest, which has six required elements: two string lists, a visit type string,
 * two booleans and a note. Encoding is done by VisitRequest.serializer().
 */
object VisitRequestSerializer : GeneratedSerializer<VisitRequest> {
    override val descriptor: SerialDescriptor

    init {
        // The count of 6 must match the six addElement calls, and their order fixes the indices
        // used in childSerializers and deserialize.
        val pluginClass = PluginGeneratedSerialDescriptor(
            "it.mivenia.android.messaging.data.model.VisitRequest",
            this,
            6
        )
        // Every element is added with false, so all six bits form the required mask 63.
        pluginClass.addElement("visitDays", false)
        pluginClass.addElement("visitTimetables", false)
        pluginClass.addElement("visitType", false)
        pluginClass.addElement("atAnyTime", false)
        pluginClass.addElement("asSoonAsPossible", false)
        pluginClass.addElement("note", false)
        descriptor = pluginClass
    }

    /**
     * Slots 0 and 1 are the string list serializers. deserialize reads the same two
     * entries, so they must stay at indices 0 and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            ListSerializer(StringSerializer),
            ListSerializer(StringSerializer),
            StringSerializer,
            BooleanSerializer,
            BooleanSerializer,
            StringSerializer
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Type erasure stops the casts to List<String> and List<String> from being checked at
     * runtime. They hold only if slots 0 and 1 decode lists of those shapes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): VisitRequest {
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        @Suppress("NAME_SHADOWING") val dec = decoder.beginStructure(descriptor)
        // Bit mask of the elements read, checked against the required ones.
        var seen0 = 0
        // The lists and strings start as null and the booleans as false, but none of these
        // starting values reaches the constructor, because all six bits are required.
        var visitDays: List<String>? = null
        var visitTimetables: List<String>? = null
        var visitType: String? = null
        var atAnyTime = false
        var asSoonAsPossible = false
        var note: String? = null

        // Sequential decoding reads each element once in index order and sets the mask to all six
        // bits.
        if (dec.decodeSequentially()) {
            // Each call to childSerializers() builds a new array, and the list serializer taken
            // from slot 0 decodes the days list.
            visitDays = dec.decodeSerializableElement(descriptor, 0, childSerializers()[0], null) as List<String>?
            visitTimetables = dec.decodeSerializableElement(descriptor, 1, childSerializers()[1], null) as List<String>?
            visitType = dec.decodeStringElement(descriptor, 2)
            // The booleans are read with decodeBooleanElement, which matches the BooleanSerializer
            // in slots 3 and 4.
            atAnyTime = dec.decodeBooleanElement(descriptor, 3)
            asSoonAsPossible = dec.decodeBooleanElement(descriptor, 4)
            note = dec.decodeStringElement(descriptor, 5)
            seen0 = 0b111111
        } else {
            var endApiFields = true
            while (endApiFields) {
                // Decodes key by key, and each index ORs its bit into seen0 until DECODE_DONE,
                // while any index above 5 throws UnknownFieldException.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> endApiFields = false
                    0 -> {
                        // The earlier list is passed as the previous value, so a repeated
                        // "visitDays" key gives the list serializer the earlier result.
                        visitDays = dec.decodeSerializableElement(descriptor, 0, childSerializers()[0], visitDays) as List<String>?
                        seen0 = seen0 or 0b1
                    }
                    1 -> {
                        visitTimetables = dec.decodeSerializableElement(descriptor, 1, childSerializers()[1], visitTimetables) as List<String>?
                        seen0 = seen0 or 0b10
                    }
                    2 -> {
                        visitType = dec.decodeStringElement(descriptor, 2)
                        seen0 = seen0 or 0b100
                    }
                    3 -> {
                        atAnyTime = dec.decodeBooleanElement(descriptor, 3)
                        seen0 = seen0 or 0b1000
                    }
                    4 -> {
                        asSoonAsPossible = dec.decodeBooleanElement(descriptor, 4)
                        seen0 = seen0 or 0b10000
                    }
                    5 -> {
                        note = dec.decodeStringElement(descriptor, 5)
                        seen0 = seen0 or 0b100000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the mask check, so all of it is consumed before a missing
        // field is reported.
        dec.endStructure(descriptor)
        // Input without "asSoonAsPossible" leaves seen0 = 0b101111 = 47, and 47 and 63 is 47, so
        // decoding fails instead of defaulting the value to false.
        if ((seen0 and 63) != 63) throwMissingFieldException(seen0, 63, descriptor)
        // After the check, each list and string was assigned from a non-null decode, so these !!
        // operators cannot throw.
        return VisitRequest(
            visitDays!!,
            visitTimetables!!,
            visitType!!,
            atAnyTime,
            asSoonAsPossible,
            note!!,
        )
    }

    override fun serialize(encoder: Encoder, value: VisitRequest) {
        // The class's own serializer writes the same elements under the same descriptor.
        VisitRequest.serializer().serialize(encoder, value)
    }
}
