/*
 * Converts B2c to and from a structure with one element. serialize writes the isComplete flag at
 * index 0. deserialize walks the decoder's element indices until DECODE_DONE and then builds the
 * object from what it read.
 */
package b2c.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** Reads and writes [B2c] as {"isComplete": Boolean}; the field is required. */
object B2cSerializer : KSerializer<B2c> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("b2c.model.B2c") {
        element("isComplete", PrimitiveSerialDescriptor("isComplete", PrimitiveKind.BOOLEAN))
    }

    override fun serialize(encoder: Encoder, value: B2c) {
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.isComplete)
        }
    }

    override fun deserialize(decoder: Decoder): B2c = decoder.decodeStructure(descriptor) {
        // Bitmask of the fields read: bit 1 is set when isComplete arrives. Input without that
        // field reaches the constructor with seen = 0 and isComplete = false.
        var seen = 0
        var isComplete = false
        while (true) {
            // Index 0 is the only element in descriptor, so any other index throws
            // SerializationException.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    isComplete = decodeBooleanElement(descriptor, 0)
                    seen = seen or 1
                }
                else -> throw kotlinx.serialization.SerializationException("Unexpected index $index")
            }
        }
        // The mask goes to B2c along with the value; for example {"isComplete": true} gives B2c(1,
        // true).
        B2c(seen, isComplete)
    }
}
