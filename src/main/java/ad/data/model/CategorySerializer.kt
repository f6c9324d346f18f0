/*
 * Converts Category to and from a two-element structure of id and name for kotlinx.serialization.
 * The descriptor fixes element order and indices, and deserialize and serialize both depend on
 * that order: index 0 is the Int id and index 1 is the String name. Decoding reads the elements
 * either in fixed order or by reported index. It records each field it sees as a bit and fails
 * unless both fields were present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ad.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CategorySerializer : GeneratedSerializer<Category> {
    override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("it.mivenia.android.ad.data.model.Topology.Category") {
                element("id", Int.serializer().descriptor)
                element("name", String.serializer().descriptor)
            }
    override fun childSerializers(): Array<KSerializer<*>> {
        return kotlin.arrayOf(Int.serializer(), String.serializer())
    }
    override fun deserialize(decoder: Decoder): Category {
        val s = descriptor
        val input = decoder.beginStructure(s)
        var id = 0

        var name: String? = null

        var index = 0
        // Sequential mode means the format supplies every element in descriptor order, so no
        // indices are read and both fields count as seen.
        if (input.decodeSequentially()) {
            id = input.decodeIntElement(s, 0)
            name = input.decodeStringElement(s, 1)
            index = 3
        } else {
            var flag = true
            loop@ while (flag) {
                when (val i = input.decodeElementIndex(s)) {
                    CompositeDecoder.DECODE_DONE -> {
                        flag = false
                    }
                    0 -> {
                        id = input.decodeIntElement(s, 0)
                        // Bit 0 marks id as seen and bit 1 marks name; a repeated field overwrites
                        // the earlier value and sets the same bit.
                        index = index or (1 shl 0)
                    }
                    1 -> {
                        name = input.decodeStringElement(s, 1)
                        index = index or (1 shl 1)
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }
        input.endStructure(s)
        // both id and name are required
        if ((index and 3) != 3) {
            // Throws and reports the missing fields; for example, index 1 (only id read) checked
            // against mask 3 reports name.
            throwMissingFieldException(index, 3, s)
        }
        // The check above guarantees that name was set, so this non-null assertion cannot fail.
        return Category(id, name!!)
    }
    override fun serialize(encoder: Encoder, value: Category) {
        val s = descriptor
        val output = encoder.beginStructure(s)
        output.encodeIntElement(s, 0, value.id)
        output.encodeStringElement(s, 1, value.name)
        output.endStructure(s)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
