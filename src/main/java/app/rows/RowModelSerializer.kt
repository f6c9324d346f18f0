package app.rows

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import app.session.interceptor2.AnyValueSerializer

/**
 * A row as the services send it: a JSON object whose keys and values are the row's properties;
 * a quoted value stays a string, as the models that read the row back expect.
 */
object RowModelSerializer : KSerializer<RowModel> {

    private val properties = MapSerializer(String.serializer(), AnyValueSerializer)

    override val descriptor: SerialDescriptor = properties.descriptor

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): RowModel =
        RowModel(plain((decoder as JsonDecoder).decodeJsonElement()) as Map<String, Any?>)

    override fun serialize(encoder: Encoder, value: RowModel) = properties.serialize(encoder, value.rowProperties)

    private fun plain(element: JsonElement): Any? = when (element) {
        is JsonObject -> element.mapValues { plain(it.value) }
        is JsonArray -> element.map(::plain)
        is JsonNull -> null
        is JsonPrimitive -> if (element.isString) element.content else element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull
    }
}
