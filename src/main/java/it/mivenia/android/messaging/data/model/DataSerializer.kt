/*
 * Decodes a Data value by reading its three optional nested elements, estate, visitPlan and
 * visitRequest, and hands encoding to Data's own serializer. The descriptor fixes each element's
 * name and index, childSerializers gives a nullable serializer for each index in the same order,
 * and deserialize reads each index through EstateSerializer, VisitPlanSerializer or
 * VisitRequestSerializer. An element absent from the input stays null, and Data is built from
 * whatever was read.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object DataSerializer : GeneratedSerializer<Data> {
    /**
     * Index order here must match childSerializers and the indices in deserialize; renaming or
     * reordering elements changes only decoding, since encoding follows Data.serializer(), so both
     * must change together.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.Data", DataSerializer, 3)
        .apply {
            // The true flag marks the element optional, so the input may leave it out.
            addElement("estate", true)
            addElement("visitPlan", true)
            addElement("visitRequest", true)
        }

    public override fun  serialize(encoder: Encoder, estate: Data): Unit {
        // The class's own serializer writes the same elements under the same descriptor.
        Data.serializer().serialize(encoder, estate)
    }

    public override  fun  deserialize(decoder: Decoder): Data
    {
        var estate: Estate? = null
        var visitPlan: VisitPlan? = null
        var visitRequest: VisitRequest? = null
        // bit mask of the elements that were read
        var seen = 0

        // Opens the nested object; every element read below must go through this input until
        // endStructure closes it.
        val input = decoder.beginStructure(descriptor)

        // True when the format promises every element in descriptor order, so each can be read by
        // fixed index without asking for the next index.
        val flag = input.decodeSequentially()

        if (flag) {

            estate = input.decodeNullableSerializableElement(descriptor, 0, EstateSerializer, estate)
            visitPlan = input.decodeNullableSerializableElement(descriptor, 1, VisitPlanSerializer, visitPlan)
            visitRequest = input.decodeNullableSerializableElement(descriptor, 2, VisitRequestSerializer, visitRequest)
            seen = 7
        } else {
            var end = false
            // Reads elements in whatever order the input gives them, for example visitRequest
            // before estate; any element never met keeps null.
            while (!end) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> end = true
                    0 -> {
                        // The current value is passed as the previous one, which the decoder
                        // receives if the same element appears twice.
                        estate = input.decodeNullableSerializableElement(descriptor, i, EstateSerializer, estate)
                        seen = seen or 1
                    }
                    1 -> {
                        visitPlan  = input.decodeNullableSerializableElement(descriptor, i, VisitPlanSerializer, visitPlan)
                        seen = seen or 2
                    }
                    2 -> {
                        visitRequest = input.decodeNullableSerializableElement(descriptor, i, VisitRequestSerializer, visitRequest)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // Must follow the last element read, so the outer decoder can go on after this object.
        input.endStructure(descriptor)

        // No required-field check runs, so any of the three may be null.
        return Data(estate, visitPlan, visitRequest)
    }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        EstateSerializer.nullable,
        VisitPlanSerializer.nullable,
        VisitRequestSerializer.nullable
    )
}
