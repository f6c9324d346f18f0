/*
 * Decodes a UserReportFormModel from two required nested objects, user and thread, and hands
 * encoding to the class's own serializer. UserIdSerializer decodes index 0 and
 * UserReportFormSerializer decodes index 1, so their own required-field checks run inside this
 * decode and their failures pass straight out. The mask here only confirms that both elements
 * appeared before the model is built.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.mivenia.android.messaging.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

public object UserReportFormModelSerializer : GeneratedSerializer<UserReportFormModel> {
    /**
     * The count 2 must equal the addElement calls, and element indices must match childSerializers
     * and deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "it.mivenia.android.messaging.data.model.UserReportFormModel", UserReportFormModelSerializer,
        2
    ).apply {
        // Both elements are required, giving the mask value 3 used in deserialize.
        addElement("user", false)
        addElement("thread", false)
    }

    public override fun  serialize(encoder: Encoder, model: UserReportFormModel): Unit {
        // The class's own serializer writes the same elements under the same descriptor.
        UserReportFormModel.serializer().serialize(encoder, model)
    }

    public override fun  deserialize(decoder: Decoder): UserReportFormModel {

        var user: UserId? = null
        var thread: UserReportForm? = null
        // bit mask of the elements that were read
        var seen = 0

        val input = decoder.beginStructure(descriptor)
        // When true, user and thread arrive in that order and each is read by fixed index.
        val flag = input.decodeSequentially()

       if (flag) {

            // Each call decodes a whole nested structure; an exception from the nested serializer
            // aborts this decode too.
            user  = input.decodeSerializableElement(descriptor, 0, UserIdSerializer, user)
            thread  = input.decodeSerializableElement(descriptor, 1, UserReportFormSerializer, thread)
            // 3 sets both bits, since sequential decoding reads both elements.
            seen = 3

        } else {
            var end = false
            while (!end) {
                // Input with thread before user sets seen to 2 and then 3; an index other than 0,
                // 1 or DECODE_DONE throws UnknownFieldException.
                when (val i = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> end = true
                    0 -> {
                        user   = input.decodeSerializableElement(descriptor, i, UserIdSerializer, user)
                        seen = seen or 1
                    }
                    1 -> {
                        thread    = input.decodeSerializableElement(descriptor, i, UserReportFormSerializer, thread)
                        seen = seen or 2
                    }

                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // Closes this structure after both nested ones, so the outer decoder resumes after the
        // model.
        input.endStructure(descriptor)

        // A required element missing from the input fails here; absent optional ones keep their
        // defaults.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // Both values are assigned once the mask equals 3, so neither !! meets null.
        return UserReportFormModel(user!!, thread!!)
    }


    /**
     * Entry order matches indices 0 and 1; both serializers are non-null, since neither element
     * may be null.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        UserIdSerializer,
        UserReportFormSerializer
    )
}
