/*
 * Decodes a UserReportForm with a required string id, a required status of type
 * MessageThreadStatusType and an optional string note, and hands encoding to the class's own
 * serializer. The status serializer is taken from position 1 of
 * UserReportForm.getChildSerializers() both in deserialize and in childSerializers, so the two use
 * the same one. The seen mask is checked only for the id and status bits, so a missing note leaves
 * it null.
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
import kotlinx.serialization.internal.throwMissingFieldException

public object UserReportFormSerializer : GeneratedSerializer<UserReportForm> {
    /**
     * The count 3 must equal the addElement calls, and element indices must match childSerializers
     * and deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.UserReportForm", UserReportFormSerializer,
        3
    ).apply {
        addElement("id", false)
        addElement("status", false)
        // note is the only optional element, which is why its bit 4 is left out of the mask 3.
        addElement("note", true)
    }

    public override  fun  deserialize(decoder: Decoder): UserReportForm {

        var id: String? = null
        var status: MessageThreadStatusType? = null
        var note: String? = null
        // bit mask of the elements that were read
        var seen = 0


        val input = decoder.beginStructure(descriptor)
        // When true, id, status and note arrive in order and each is read by fixed index.
        val flag = input.decodeSequentially()

        if (flag) {
            id = input.decodeStringElement(descriptor, 0)
            // The cast assumes position 1 of UserReportForm.getChildSerializers() decodes a
            // MessageThreadStatusType.
            status = input.decodeSerializableElement(descriptor, 1, UserReportForm.getChildSerializers()[1]) as MessageThreadStatusType
            note  = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), note)
            // 7 sets all three bits, since sequential decoding reads every element.
            seen = 7

        } else {
            var end = false
            while (!end) {
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> end = true
                    0 -> {
                        id   = input.decodeStringElement(descriptor, i)
                        seen = seen or 1
                    }
                    1 -> {
                        // The current status is passed as the previous value, which the decoder
                        // receives if status appears twice.
                        status    = input.decodeSerializableElement(descriptor, i, UserReportForm.getChildSerializers()[1], status) as MessageThreadStatusType
                        seen = seen or 2
                    }
                    2 -> {
                        // An explicit null and a missing note both leave note null.
                        note   = input.decodeNullableSerializableElement(descriptor, i, String.serializer(), note)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // Closes the structure before validation, so the whole object is consumed even when the
        // check below throws.
        input.endStructure(descriptor)

        // A required element missing from the input fails here; absent optional ones keep their
        // defaults.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // Reached only when bits 1 and 2 are both set: an input with id and note but no status
        // gives seen 5, 5 and 3 is 1, and the check above throws instead.
        return UserReportForm(id!!, status!!, note)
    }

    public override fun  serialize(encoder: Encoder, user: UserReportForm): Unit {
        // The class's own serializer writes the same elements under the same descriptor.
        UserReportForm.serializer().serialize(encoder, user)
    }

    /**
     * Index 1 reuses the same serializer that deserialize uses for status, so the descriptor's
     * element and the decoding stay consistent.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
        UserReportForm.getChildSerializers()[1],
        String.serializer().nullable
    )
}
