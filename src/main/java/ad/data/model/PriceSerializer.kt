/*
 * Converts Price to and from a six-element structure whose element indices follow the order of
 * Price's constructor parameters. The deserialize method collects each element into a nullable
 * local and records it in the bit mask seen, then checks that the three required elements arrived
 * before it builds Price. The serialize method always writes the required elements and writes the
 * three optional ones only when they are non-null or the format asks for defaults. The
 * descriptor's optional flags, the mask bits and Price's defaults must stay in step whenever an
 * element is added or moved.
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
object PriceSerializer : GeneratedSerializer<Price> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("it.mivenia.android.ad.data.model.Price", this, 6).apply {
            // False marks an element as required: value, currency and isHidden have no default in
            // Price, while raw, startPrice and discount default to null.
            addElement("value", false)
            addElement("raw", true)
            addElement("currency", false)
            addElement("isHidden", false)
            addElement("startPrice", true)
            addElement("discount", true)
        }

    /**
     * The order must match descriptor indices 0 to 5, and the nullable wrappers match the elements
     * that Price types as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Long.serializer().nullable,
        String.serializer(),
        Boolean.serializer(),
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): Price {
        val composite = decoder.beginStructure(descriptor)
        var value: String? = null
        var raw: Long? = null
        var currency: String? = null
        var isHidden: Boolean? = null
        var startPrice: String? = null
        var discount: String? = null
        // Bit n of seen is set once element n is read: 0x1 value, 0x2 raw, 0x4 currency, 0x8
        // isHidden, 0x10 startPrice, 0x20 discount.
        var seen = 0

        if (composite.decodeSequentially()) {
            value = composite.decodeStringElement(descriptor, 0)
            raw = composite.decodeNullableSerializableElement(descriptor, 1, Long.serializer())
            currency = composite.decodeStringElement(descriptor, 2)
            isHidden = composite.decodeBooleanElement(descriptor, 3)
            startPrice = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer())
            discount = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer())
            // A sequential read covers every element, so all six bits are set.
            seen = 0x3f
        } else {
            var input = true
            while (input) {
                // Any index outside 0 to 5 throws UnknownFieldException, and a repeated element
                // replaces the local read earlier.
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> input = false
                    0 -> {
                        value = composite.decodeStringElement(descriptor, 0)
                        seen = seen or 0x1
                    }
                    1 -> {
                        raw = composite.decodeNullableSerializableElement(descriptor, 1, Long.serializer(), raw)
                        seen = seen or 0x2
                    }
                    2 -> {
                        currency = composite.decodeStringElement(descriptor, 2)
                        seen = seen or 0x4
                    }
                    3 -> {
                        isHidden = composite.decodeBooleanElement(descriptor, 3)
                        seen = seen or 0x8
                    }
                    4 -> {
                        startPrice = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), startPrice)
                        seen = seen or 0x10
                    }
                    5 -> {
                        discount = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), discount)
                        seen = seen or 0x20
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // value, currency and isHidden are required
        if ((seen and 0xd) != 0xd) {
            // 0xd is 0x1 + 0x4 + 0x8, the bits of value, currency and isHidden. Example: input
            // with only value and currency gives seen 0x5, and 0x5 and 0xd is 0x5, not 0xd, so
            // this throws with isHidden reported missing.
            throwMissingFieldException(seen, 0xd, descriptor)
        }
        // The !! operators cannot fail here, because the mask check has proved that the three
        // required locals were assigned.
        return Price(
            value = value!!,
            raw = raw,
            currency = currency!!,
            isHidden = isHidden!!,
            startPrice = startPrice,
            discount = discount
        )
    }

    override fun serialize(encoder: Encoder, value: Price) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.value)
        // A null optional element is skipped unless the format encodes defaults, and the decoder
        // then leaves it null, which matches Price's default.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.raw != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, Long.serializer(), value.raw)
        }
        composite.encodeStringElement(descriptor, 2, value.currency)
        composite.encodeBooleanElement(descriptor, 3, value.isHidden)
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.startPrice != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.startPrice)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.discount != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.discount)
        }
        composite.endStructure(descriptor)
    }
}
