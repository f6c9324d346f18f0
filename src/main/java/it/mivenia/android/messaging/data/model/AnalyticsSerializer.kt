/*
 * Reads an Analytics record from any kotlinx.serialization format as a structure of ten string
 * elements, each of which may be absent or null, and writes one by handing off to Analytics' own
 * serializer. The descriptor fixes each element's name and index, childSerializers lists one
 * serializer per index in the same order, and both branches of deserialize rely on that shared
 * index mapping. Nothing in this structure is required, so whatever the input omits reaches the
 * Analytics constructor as null.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.builtins.nullable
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

object AnalyticsSerializer :
    GeneratedSerializer<Analytics> {
    /**
     * Ten elements are declared under the given serial name; changing the element count means
     * changing childSerializers and both branches of deserialize to match, since all three are
     * keyed by the same indices.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.Analytics",
        this,
        10,
    ).apply {
        // The second argument marks an element optional, so the format accepts input without it;
        // all ten are optional here, and the order of the addElement calls sets the indices, price
        // being 0 and agencyId 9.
        addElement("price", true)
        addElement("country", true)
        addElement("region", true)
        addElement("province", true)
        addElement("macrozone", true)
        addElement("microzone", true)
        addElement("typology", true)
        addElement("contract", true)
        addElement("advertiser", true)
        addElement("agencyId", true)
    }

    /**
     * One entry per element in index order; the nullable wrapper lets each element carry an
     * explicit null as well as a string, matching the String? locals that deserialize fills.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    /**
     * beginStructure and endStructure bracket every element read; in between, the decoder either
     * streams elements in fixed order or reports which index comes next.
     */
    override fun deserialize(decoder: Decoder): Analytics {
        val descriptor = descriptor
        val structDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        // Each local starts as null, so an element the input never mentions is passed to Analytics
        // as null.
        var price: String? = null
        var country: String? = null
        var region: String? = null
        var province: String? = null
        var macrozone: String? = null
        var microzone: String? = null
        var typology: String? = null
        var contract: String? = null
        var advertiser: String? = null
        var agencyId: String? = null
        // One bit per element that was read
        var seen = 0
        // A format that returns true here delivers every element in index order, so the ten reads
        // below skip decodeElementIndex and pass no previous value.
        if (structDecoder.decodeSequentially()) {
            price = structDecoder.decodeNullableSerializableElement(
                descriptor,
                0,
                StringSerializer,
                null,
            )
            country = structDecoder.decodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer,
                null,
            )
            region = structDecoder.decodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer,
                null,
            )
            province = structDecoder.decodeNullableSerializableElement(
                descriptor,
                3,
                StringSerializer,
                null,
            )
            macrozone = structDecoder.decodeNullableSerializableElement(
                descriptor,
                4,
                StringSerializer,
                null,
            )
            microzone = structDecoder.decodeNullableSerializableElement(
                descriptor,
                5,
                StringSerializer,
                null,
            )
            typology = structDecoder.decodeNullableSerializableElement(
                descriptor,
                6,
                StringSerializer,
                null,
            )
            contract = structDecoder.decodeNullableSerializableElement(
                descriptor,
                7,
                StringSerializer,
                null,
            )
            advertiser = structDecoder.decodeNullableSerializableElement(
                descriptor,
                8,
                StringSerializer,
                null,
            )
            agencyId = structDecoder.decodeNullableSerializableElement(
                descriptor,
                9,
                StringSerializer,
                null,
            )
            // 1023 is 2 to the tenth minus one, the ten low bits set, recording that every element
            // was read.
            seen = 1023
        } else {
            // Otherwise elements arrive in whatever order the input holds them, each announced by
            // its index.
            var index = 0
            while (true) {
                index = structDecoder.decodeElementIndex(descriptor)
                when (index) {
                    // DECODE_DONE marks the end of the structure and is the only way out of this
                    // loop other than an exception.
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // If a key repeats, the value read earlier for the same index is passed as
                        // previousValue, and the returned value replaces it.
                        price = structDecoder.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            StringSerializer,
                            price,
                        )
                        // Bit n stands for index n, so country at index 1 sets 0x2 and agencyId at
                        // index 9 sets 0x200.
                        seen = seen or 0x1
                    }
                    1 -> {
                        country = structDecoder.decodeNullableSerializableElement(
                            descriptor,
                            1,
                            StringSerializer,
                            country,
                        )
                        seen = seen or 0x2
                    }
                    2 -> {
                        region = structDecoder.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            StringSerializer,
                            region,
                        )
                        seen = seen or 0x4
                    }
                    3 -> {
                        province = structDecoder.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            StringSerializer,
                            province,
                        )
                        seen = seen or 0x8
                    }
                    4 -> {
                        macrozone = structDecoder.decodeNullableSerializableElement(
                            descriptor,
                            4,
                            StringSerializer,
                            macrozone,
                        )
                        seen = seen or 0x10
                    }
                    5 -> {
                        microzone = structDecoder.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            StringSerializer,
                            microzone,
                        )
                        seen = seen or 0x20
                    }
                    6 -> {
                        typology = structDecoder.decodeNullableSerializableElement(
                            descriptor,
                            6,
                            StringSerializer,
                            typology,
                        )
                        seen = seen or 0x40
                    }
                    7 -> {
                        contract = structDecoder.decodeNullableSerializableElement(
                            descriptor,
                            7,
                            StringSerializer,
                            contract,
                        )
                        seen = seen or 0x80
                    }
                    8 -> {
                        advertiser = structDecoder.decodeNullableSerializableElement(
                            descriptor,
                            8,
                            StringSerializer,
                            advertiser,
                        )
                        seen = seen or 0x100
                    }
                    9 -> {
                        agencyId = structDecoder.decodeNullableSerializableElement(
                            descriptor,
                            9,
                            StringSerializer,
                            agencyId,
                        )
                        seen = seen or 0x200
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Closes the structure opened by beginStructure; if a read above threw, this is skipped
        // and the exception propagates to the caller.
        structDecoder.endStructure(descriptor)
        // Arguments are positional and follow element index order, so they must stay in the same
        // order as the constructor's parameters.
        return Analytics(
            price,
            country,
            region,
            province,
            macrozone,
            microzone,
            typology,
            contract,
            advertiser,
            agencyId,
        )
    }

    /**
     * Analytics takes no type parameters, so there are no serializers to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: Analytics) {
        // The class's own serializer writes the same elements under the same descriptor.
        Analytics.serializer().serialize(encoder, value)
    }
}
