/*
 * Decodes an update-message response of a uuid string and a lastRead long, both required, and
 * encodes through UpdateMessageResponse's own serializer. Both decoding paths record each element
 * read as a bit in seen, and the mask check after endStructure ensures the constructor receives
 * only decoded values.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object UpdateMessageResponseSerializer :
    GeneratedSerializer<UpdateMessageResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.UpdateMessageResponse",
        this,
        2,
    ).apply {
        // Neither element is optional, so there is no default for uuid or lastRead.
        addElement("uuid", false)
        addElement("lastRead", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        LongSerializer,
    )

    override fun deserialize(decoder: Decoder): UpdateMessageResponse {
        val descriptor = descriptor
        val structDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var uuid: String? = null
        // lastRead is a primitive long, so it starts at 0L instead of null; that value never
        // reaches the constructor, because a missing lastRead fails the check first.
        var lastRead = 0L
        // One bit per element that was read
        var seen = 0
        if (structDecoder.decodeSequentially()) {
            // Sequential formats supply uuid then lastRead, giving seen 3.
            uuid = structDecoder.decodeStringElement(descriptor, 0)
            lastRead = structDecoder.decodeLongElement(descriptor, 1)
            seen = 3
        } else {
            var index = 0
            while (true) {
                index = structDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        uuid = structDecoder.decodeStringElement(
                            descriptor,
                            0,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        lastRead = structDecoder.decodeLongElement(
                            descriptor,
                            1,
                        )
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        structDecoder.endStructure(descriptor)
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // Input with only uuid gives seen 1, and 1 and 3 = 1, which fails the check above; only
        // seen 3 gets here, so uuid!! cannot throw.
        return UpdateMessageResponse(uuid!!, lastRead)
    }

    /**
     * UpdateMessageResponse takes no type parameters, so the list is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: UpdateMessageResponse) {
        // The class's own serializer writes the same elements under the same descriptor.
        UpdateMessageResponse.serializer().serialize(encoder, value)
    }
}
