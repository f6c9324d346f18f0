/*
 * Converts LngLatData to and from a structure of two doubles through kotlinx.serialization:
 * longitude at element 0, latitude at element 1. serialize writes both in index order. deserialize
 * reads them in one sequential pass or by index until DECODE_DONE, then passes a bit mask of the
 * fields actually read to the LngLatData constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.mapdraw.serialization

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

@OptIn(InternalSerializationApi::class)
object LngLatDataSerializer : GeneratedSerializer<LngLatData> {
    /**
     * The element count 2 must match the two addElement calls below, whose false flag marks each
     * element as not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.mapdraw.data.models.LngLatData",
        this,
        2
    ).apply {
        addElement("longitude", false)
        addElement("latitude", false)
    }

    override fun serialize(encoder: Encoder, value: LngLatData) {
        encoder.beginStructure(descriptor)
            .apply {
                encodeDoubleElement(descriptor, 0, value.longitude)
                encodeDoubleElement(descriptor, 1, value.latitude)
            }.also {
                it.endStructure(descriptor)
            }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Double.serializer(),
        Double.serializer(),
    )

    override fun deserialize(decoder: Decoder): LngLatData {
        // A field missing from the input keeps 0.0, and only its clear bit in seen tells it apart
        // from a real zero.
        var longitude = 0.0
        var latitude = 0.0
        // Bit mask of the elements that were read (1 = longitude, 2 = latitude)
        var seen = 0

        decoder.beginStructure(descriptor)
            .apply {
                // A sequential decoder supplies both elements in order without indices, so both
                // bits are set at once: 1 or 2 = 3.
                if (decodeSequentially()) {
                    longitude = decodeDoubleElement(descriptor, 0)
                    latitude = decodeDoubleElement(descriptor, 1)
                    seen = 3
                } else {
                    var more = true
                    // Elements may arrive in any order; latitude then longitude sets seen to 2,
                    // then 3, and any other index throws UnknownFieldException.
                    while (more) {
                        when (val index = decodeElementIndex(descriptor)) {
                            0 -> {
                                longitude = decodeDoubleElement(descriptor, 0)
                                seen = seen or 1
                            }
                            1 -> {
                                latitude = decodeDoubleElement(descriptor, 1)
                                seen = seen or 2
                            }
                            CompositeDecoder.DECODE_DONE -> more = false
                            else -> throw UnknownFieldException(index)
                        }
                    }
                }
            }
            .also {
                it.endStructure(descriptor)
            }

        return LngLatData(longitude, latitude, seen)
    }
}
