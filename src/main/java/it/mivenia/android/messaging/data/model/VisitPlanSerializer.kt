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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Decodes VisitPlan, five required String elements read from either a sequential or a keyed
 * decoder, with encoding passed to VisitPlan.serializer().
 */
object VisitPlanSerializer : GeneratedSerializer<VisitPlan> {

    override val descriptor: SerialDescriptor

    init {
        // The element count of 5 must match the number of addElement calls, whose order sets
        // indices 0 to 4.
        val pluginClass = PluginGeneratedSerialDescriptor(
            "it.mivenia.android.messaging.data.model.VisitPlan",
            this,
            5
        )
        // All five are added with false, so none is optional and every bit enters the mask 31.
        pluginClass.addElement("agentLink", false)
        pluginClass.addElement("guestLink", false)
        pluginClass.addElement("note", false)
        pluginClass.addElement("visitDateTime", false)
        pluginClass.addElement("visitType", false)
        descriptor = pluginClass
    }

    /**
     * Every slot is StringSerializer, which matches the decodeStringElement call made at each
     * index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun deserialize(decoder: Decoder): VisitPlan {
        @Suppress("NAME_SHADOWING") val descriptor = descriptor
        @Suppress("NAME_SHADOWING") val dec = decoder.beginStructure(descriptor)
        // Bit mask of the elements read, checked against the required ones.
        var seen0 = 0
        // All five start as null, and the mask check guarantees each one is replaced before the !!
        // operators at the end.
        var agentLink: String? = null
        var guestLink: String? = null
        var note: String? = null
        var visitDateTime: String? = null
        var visitType: String? = null

        // A sequential decoder yields the five strings in index order, so seen0 is set to 0b11111
        // without a check per element.
        if (dec.decodeSequentially()) {
            agentLink = dec.decodeStringElement(descriptor, 0)
            guestLink = dec.decodeStringElement(descriptor, 1)
            note = dec.decodeStringElement(descriptor, 2)
            visitDateTime = dec.decodeStringElement(descriptor, 3)
            visitType = dec.decodeStringElement(descriptor, 4)
            seen0 = 0b11111
        } else {
            var endApiFields = true
            while (endApiFields) {
                // Keyed input may arrive in any order, and each index ORs in its bit. A repeated
                // key overwrites the string and sets the same bit again, and an index above 4
                // throws UnknownFieldException.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    DECODE_DONE -> endApiFields = false
                    0 -> {
                        agentLink = dec.decodeStringElement(descriptor, 0)
                        seen0 = seen0 or 0b1
                    }
                    1 -> {
                        guestLink = dec.decodeStringElement(descriptor, 1)
                        seen0 = seen0 or 0b10
                    }
                    2 -> {
                        note = dec.decodeStringElement(descriptor, 2)
                        seen0 = seen0 or 0b100
                    }
                    3 -> {
                        visitDateTime = dec.decodeStringElement(descriptor, 3)
                        seen0 = seen0 or 0b1000
                    }
                    4 -> {
                        visitType = dec.decodeStringElement(descriptor, 4)
                        seen0 = seen0 or 0b10000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure is called before the check, so the decoder consumes the whole object even
        // when a field is about to be reported missing.
        dec.endStructure(descriptor)
        // A required element missing from the input fails here; absent optional ones keep their
        // defaults.
        if ((seen0 and 31) != 31) throwMissingFieldException(seen0, 31, descriptor)
        // Input without "note" leaves seen0 = 0b11011 = 27, and 27 and 31 is 27, so the check
        // above fails before this line is reached. When the check passes, none of the !! operators
        // here can throw.
        return VisitPlan(agentLink!!, guestLink!!, note!!, visitDateTime!!, visitType!!)
    }

    override fun serialize(encoder: Encoder, value: VisitPlan) {
        // The class's own serializer writes the same elements under the same descriptor.
        VisitPlan.serializer().serialize(encoder, value)
    }
}
