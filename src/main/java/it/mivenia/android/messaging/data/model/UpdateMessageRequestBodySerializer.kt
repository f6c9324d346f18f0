/*
 * Decodes an update-message request body of three required elements, user, message and thread,
 * each read through its own element serializer, and encodes by deferring to
 * UpdateMessageRequestBody's own serializer. Decoding tracks which indices arrived in seen and
 * checks them against mask 7 once the structure is closed, so the constructor only ever receives
 * three decoded values.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object UpdateMessageRequestBodySerializer :
    GeneratedSerializer<UpdateMessageRequestBody> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.UpdateMessageRequestBody",
        this,
        3,
    ).apply {
        // None of the three elements is optional, so input lacking any of them fails decoding
        // instead of producing a body with a default.
        addElement("user", false)
        // The message element holds an UpdatedAt structure, decoded by
        // UpdateMessageRequestBodyUpdatedAtSerializer.
        addElement("message", false)
        addElement("thread", false)
    }

    /**
     * Order must match the descriptor: index 0 user, 1 message, 2 thread; deserialize passes the
     * same serializers for the same indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        UserIdSerializer,
        UpdateMessageRequestBodyUpdatedAtSerializer,
        ThreadRefSerializer,
    )

    override fun deserialize(decoder: Decoder): UpdateMessageRequestBody {
        val descriptor = descriptor
        val structDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var user: UserId? = null
        var message: UpdateMessageRequestBody.UpdatedAt? = null
        var thread: ThreadRef? = null
        // One bit per element that was read
        var seen = 0
        // When the format streams elements in order, all three are read without index lookups and
        // seen becomes 7.
        if (structDecoder.decodeSequentially()) {
            user = structDecoder.decodeSerializableElement(
                descriptor,
                0,
                UserIdSerializer,
                null,
            )
            message = structDecoder.decodeSerializableElement(
                descriptor,
                1,
                UpdateMessageRequestBodyUpdatedAtSerializer,
                null,
            )
            thread = structDecoder.decodeSerializableElement(
                descriptor,
                2,
                ThreadRefSerializer,
                null,
            )
            seen = 7
        } else {
            var index = 0
            while (true) {
                // Each key in the input is turned into an index; a repeated key reuses the same
                // branch, with the earlier value passed as previousValue.
                index = structDecoder.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        user = structDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            UserIdSerializer,
                            user,
                        )
                        seen = seen or 1
                    }
                    1 -> {
                        message = structDecoder.decodeSerializableElement(
                            descriptor,
                            1,
                            UpdateMessageRequestBodyUpdatedAtSerializer,
                            message,
                        )
                        seen = seen or 2
                    }
                    2 -> {
                        thread = structDecoder.decodeSerializableElement(
                            descriptor,
                            2,
                            ThreadRefSerializer,
                            thread,
                        )
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        structDecoder.endStructure(descriptor)
        // A required element missing from the input fails here; absent optional ones keep their
        // defaults.
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)
        // 7 is 0b111; input missing thread leaves seen at 3, and 3 and 7 = 3, which fails the mask
        // check above, so all three !! here see decoded values.
        return UpdateMessageRequestBody(user!!, message!!, thread!!)
    }

    /**
     * UpdateMessageRequestBody takes no type parameters, so the list is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun serialize(encoder: Encoder, value: UpdateMessageRequestBody) {
        // The class's own serializer writes the same elements under the same descriptor.
        UpdateMessageRequestBody.serializer().serialize(encoder, value)
    }
}
