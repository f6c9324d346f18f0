/*
 * Decodes a UserId holding one required string element, uuid, and hands encoding to UserId's own
 * serializer. deserialize opens the structure, reads uuid by fixed index or through the
 * element-index loop, and closes the structure. It then throws if uuid never appeared, so it
 * builds a UserId only after uuid has been read.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

public object UserIdSerializer : GeneratedSerializer<UserId> {
    /**
     * The single element at index 0 is required because of the false flag.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.UserId", UserIdSerializer, 1)
        .apply { addElement("uuid", false) }

    public override fun serialize(encoder: Encoder, value: UserId): Unit {
        // 可以理解为拿到 descriptor 所描述的 composite 结构类型的 encoder
        // The class's own serializer writes the same elements under the same descriptor.
        UserId.serializer().serialize(encoder, value)
    }

    public override fun deserialize(decoder: Decoder): UserId {
        // 拿到 descriptor 中描述结构的 decoder
        val input: CompositeDecoder = decoder.beginStructure(descriptor)

        // When true, uuid is read straight from index 0 without asking for an element index.
        val flag = input.decodeSequentially()
        var uuid: String? = null
        // bit mask of the elements that were read
        var seen = 0

        if (flag) {
            // Read as a non-null string, so the input cannot supply a null uuid.
            uuid = input.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            var end = false

            /**
             * 读取当前 descriptor 中的属性元素。遍历所有的属性元素循环读完
             */
            while (!end) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        end = true
                    }
                    0 -> {
                        uuid = input.decodeStringElement(descriptor, i)
                        // Assigning 1 instead of or-ing is enough with a single element; a
                        // repeated uuid just overwrites the earlier value.
                        seen = 1
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // Runs before the missing-field check, so the structure is closed even for an input with
        // no uuid.
        input.endStructure(descriptor)

        // A required element missing from the input fails here; absent optional ones keep their
        // defaults.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // The mask check has passed, so uuid was assigned and the !! holds.
        return UserId(uuid!!)
    }
    /**
     * The only entry serves index 0 and must stay a non-null String serializer to match
     * decodeStringElement.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer()
    )
}
