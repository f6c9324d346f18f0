/*
 * Gives kotlinx.serialization the same two-shape rule for MessageThreadStatus, for JSON formats
 * only. serialize and deserialize cast the encoder or decoder to its JSON form and throw
 * IllegalStateException for any other format. They then go through toJson and fromJson, which work
 * on JsonElement trees. An ACTIVE status is written as its type string, and a string is read back
 * as a status holding just that type.
 */
package it.mivenia.android.messaging.data.model

import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.builtins.nullable

@Keep
object MessageThreadStatusSerializer : KSerializer<MessageThreadStatus> {

    /**
     * The descriptor is the type enum's, even though non-active values are written as objects.
     */
    override val descriptor: SerialDescriptor = MessageThreadStatusType.serializer().descriptor

    override fun deserialize(decoder: Decoder): MessageThreadStatus {
        // fromJson returns null for numbers, booleans, arrays and JSON null. The !! turns those
        // into a NullPointerException rather than a value.
        return (decoder as? JsonDecoder)?.let { jsonDecoder ->
            fromJson(jsonDecoder, jsonDecoder.decodeJsonElement())!!
        } ?: throw IllegalStateException("Only JsonDecoder is supported.")
    }

    override fun serialize(encoder: Encoder, value: MessageThreadStatus) {
        return (encoder as? JsonEncoder)?.let { jsonEncoder ->
            jsonEncoder.encodeJsonElement(toJson(jsonEncoder, value))
        } ?: throw IllegalStateException("Only JsonEncoder is supported.")
    }

    fun toJson(jsonEncoder: JsonEncoder, item: MessageThreadStatus): JsonElement {
        return if (item.type == MessageThreadStatusType.ACTIVE) {
            jsonEncoder.json.encodeToJsonElement(MessageThreadStatusType.serializer(), item.type)
        } else {
            // Every type other than ACTIVE is written whole through
            // MessageThreadStatus.serializer().
            jsonEncoder.json.encodeToJsonElement(MessageThreadStatus.serializer(), item)
        }
    }


    fun fromJson(jsonDecoder: JsonDecoder, item: JsonElement): MessageThreadStatus? {
        // isString is true only for quoted values, so "blocked" gives a status of type BLOCKED,
        // while an unquoted 3 falls through to null.
        return if (item is JsonPrimitive && item.isString) {
            MessageThreadStatus(jsonDecoder.json.decodeFromJsonElement(MessageThreadStatusType.serializer(), item))
        } else if (item is JsonObject) {
            jsonDecoder.json.decodeFromJsonElement(MessageThreadStatus.serializer().nullable, item)
        } else {
            null
        }
    }

}
