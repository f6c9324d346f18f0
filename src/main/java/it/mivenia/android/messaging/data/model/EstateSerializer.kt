/*
 * Decodes an Estate from three optional, nullable string elements, id, ref and url, and hands
 * encoding to Estate's own serializer. deserialize opens the structure, reads the strings either
 * by fixed index or through the element-index loop, closes the structure and builds the Estate
 * from what it read. Any element the input omits or sends as null stays null.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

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

public object EstateSerializer : GeneratedSerializer<Estate> {
    /**
     * Element indices 0 to 2 are shared by childSerializers and deserialize; encoding uses
     * Estate.serializer(), so a change to these names or positions must be made there too.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.Estate", EstateSerializer, 3)
        .apply {
            addElement("id", true)
            addElement("ref", true)
            // All three elements are optional, so no element is required for decoding to succeed.
            addElement("url", true)
        }

    public override fun  serialize(encoder: Encoder, estate: Estate): Unit {
       // The class's own serializer writes the same elements under the same descriptor.
       Estate.serializer().serialize(encoder, estate)
    }

    public override  fun  deserialize(decoder: Decoder): Estate {

        var id: String? = null
        var ref: String? = null
        var url: String? = null
        // bit mask of the elements that were read
        var seen = 0


        val input = decoder.beginStructure(descriptor)

        // When true, the format delivers id, ref and url in this exact order, and each is read by
        // index without the loop.
        val flag = input.decodeSequentially()

        if (flag) {

            // The nullable read accepts an explicit null from the input as well as a string.
            id = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), id)
            ref  = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), ref)
            url  =input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), url)
            seen = 7
        } else {
            var end = false
            while (!end) {
                // An index outside 0 to 2 that is not DECODE_DONE ends decoding with
                // UnknownFieldException.
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> end = true
                    0 -> {
                        id   = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), id)
                        seen = seen or 1
                    }
                    1 -> {
                        ref    = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), ref)
                        seen = seen or 2
                    }
                    2 -> {
                        url    = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), url)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // Closes the structure after the last element so the caller's decoder resumes after this
        // object.
        input.endStructure(descriptor)

        // An input with no elements at all yields Estate(null, null, null).
        return Estate(id, ref, url)
    }

    /**
     * Entry i is the serializer for descriptor element i; all three are nullable strings.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
       String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )
}
