/*
 * Converts untyped values to and from JSON. Decoding reads a JsonElement and hands it to
 * ListingHelper.toPlainValue. Encoding turns strings, booleans, numbers, maps and lists into JSON
 * elements, and uses this same serializer again for nested map values and list items, so nesting
 * of any depth is handled. Only JSON encoders and decoders get real handling.
 */
package app.session.interceptor2

import app.device.ListingHelper
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull

object AnyValueSerializer : KSerializer<Any?> {

    /**
     * The descriptor comes from MapStringAnySurrogate, but serialization never follows it and
     * writes raw JSON elements instead.
     */
    override val descriptor: SerialDescriptor = MapStringAnySurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Any? {
        // A non-JSON decoder yields null without reading anything.
        val jsonDec = decoder as? JsonDecoder ?: return null
        val el = jsonDec.decodeJsonElement()
        return if (el is JsonNull) null else ListingHelper.toPlainValue(el)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Any?) {
        // With a non-JSON encoder, every value is written as null.
        val enc = encoder as? JsonEncoder ?: return encoder.encodeNull()
        // Types not listed here, such as Short, Char or arbitrary objects, become JsonNull.
        val el: JsonElement = when (value) {
            null -> JsonNull
            is String -> Json.encodeToJsonElement(String.serializer(), value)
            is Boolean -> Json.encodeToJsonElement(Boolean.serializer(), value)
            is Int -> Json.encodeToJsonElement(Int.serializer(), value)
            is Long -> Json.encodeToJsonElement(Long.serializer(), value)
            is Float -> Json.encodeToJsonElement(Float.serializer(), value)
            is Double -> Json.encodeToJsonElement(Double.serializer(), value)
            is Map<*, *> -> {
                // Keys are assumed to be strings, and each value goes through this serializer
                // again.
                Json.encodeToJsonElement(MapSerializer(String.serializer(), this), value as Map<String, Any?>)
            }

            is List<*> -> Json.encodeToJsonElement(ListSerializer(this), value)
            else -> JsonNull
        }
        enc.encodeJsonElement(el)
    }
}
