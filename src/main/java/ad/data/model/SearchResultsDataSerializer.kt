/*
 * Converts SearchResultsData to and from a six-element structure: the AdData list, count, offset,
 * totalActive and the optional searchName and markedAds. The deserialize method gathers elements
 * in any order into nullable locals, marks each arrival in the bit mask seen, and requires the
 * first four before it builds the result. The serialize method always writes those four and writes
 * the optional two only when they are non-null or the format asks for defaults. The list
 * serializer is read from SearchResultsData.serializers[0], so both directions depend on that slot
 * holding a serializer for List<AdData>.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SearchResultsDataSerializer : GeneratedSerializer<SearchResultsData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("it.mivenia.android.ad.data.model.SearchResultsData", this, 6).apply {
            // List, count, offset and totalActive are required (false), while searchName and
            // markedAds may be absent and then decode as null.
            addElement("list", false)
            addElement("count", false)
            addElement("offset", false)
            addElement("totalActive", false)
            addElement("searchName", true)
            addElement("markedAds", true)
        }

    // The list serializer is kept by SearchResultsData among its child serializers
    @Suppress("UNCHECKED_CAST")
    private val listSerializer: KSerializer<List<AdData>>
        get() = SearchResultsData.serializers[0] as KSerializer<List<AdData>>

    /**
     * Index 0 uses the same array entry that listSerializer casts, so childSerializers and the
     * encode and decode paths agree on the list's form.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        SearchResultsData.serializers[0], // list
        Int.serializer(), // count
        Int.serializer(), // offset
        Int.serializer(), // totalActive
        String.serializer().nullable, // searchName (optional)
        Int.serializer().nullable // markedAds (optional)
    )

    override fun deserialize(decoder: Decoder): SearchResultsData {
        val composite = decoder.beginStructure(descriptor)
        var list: List<AdData>? = null
        var count: Int? = null
        var offset: Int? = null
        var totalActive: Int? = null
        var searchName: String? = null
        var markedAds: Int? = null
        // Reading element n sets bit 1 shl n: 0x1 list, 0x2 count, 0x4 offset, 0x8 totalActive,
        // 0x10 searchName, 0x20 markedAds.
        var seen = 0

        if (composite.decodeSequentially()) {
            list = composite.decodeSerializableElement(descriptor, 0, listSerializer)
            count = composite.decodeIntElement(descriptor, 1)
            offset = composite.decodeIntElement(descriptor, 2)
            totalActive = composite.decodeIntElement(descriptor, 3)
            searchName = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer())
            markedAds = composite.decodeNullableSerializableElement(descriptor, 5, Int.serializer())
            // Sequential formats deliver every element in order, so the mask is set to full at
            // 0x3f.
            seen = 0x3f
        } else {
            var input = true
            while (input) {
                // Any index outside 0 to 5 throws UnknownFieldException.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> input = false
                    0 -> {
                        // Passing list as the previous value lets the list serializer merge a
                        // repeated list element with the entries already read, instead of starting
                        // over.
                        list = composite.decodeSerializableElement(descriptor, 0, listSerializer, list)
                        seen = seen or 0x1
                    }
                    1 -> {
                        count = composite.decodeIntElement(descriptor, 1)
                        seen = seen or 0x2
                    }
                    2 -> {
                        offset = composite.decodeIntElement(descriptor, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        totalActive = composite.decodeIntElement(descriptor, 3)
                        seen = seen or 0x8
                    }
                    4 -> {
                        searchName = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), searchName)
                        seen = seen or 0x10
                    }
                    5 -> {
                        markedAds = composite.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), markedAds)
                        seen = seen or 0x20
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        composite.endStructure(descriptor)

        // list, count, offset and totalActive are required
        if ((seen and 0xf) != 0xf) {
            // Example: input carrying list, count and offset but not totalActive leaves seen at
            // 0x7, and 0x7 and 0xf is 0x7, so this throws with totalActive reported missing. The
            // optional bits 0x10 and 0x20 are masked off and never affect the check.
            throwMissingFieldException(seen, 0xf, descriptor)
        }

        // The !! operators on the four required locals cannot throw after the mask check above.
        return SearchResultsData(
            list = list!!,
            count = count!!,
            offset = offset!!,
            totalActive = totalActive!!,
            searchName = searchName,
            markedAds = markedAds
        )
    }

    override fun serialize(encoder: Encoder, value: SearchResultsData) {
        val composite = encoder.beginStructure(descriptor)

        // Required elements are written unconditionally, so their output never depends on the
        // format's default settings.
        composite.encodeSerializableElement(descriptor, 0, listSerializer, value.list)
        composite.encodeIntElement(descriptor, 1, value.count)
        composite.encodeIntElement(descriptor, 2, value.offset)
        composite.encodeIntElement(descriptor, 3, value.totalActive)

        // A null searchName or markedAds is omitted unless the format encodes defaults, and
        // decoding the omitted element yields null.
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.searchName != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.searchName)
        }

        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.markedAds != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.markedAds)
        }

        composite.endStructure(descriptor)
    }
}
