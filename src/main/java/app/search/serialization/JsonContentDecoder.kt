/*
 * Reads all remaining bytes from a channel, converts them to text in the given charset and
 * deserializes that text with the serializer found for the target type in the Json instance's
 * serializers module.
 */
package app.search.serialization

import io.ktor.utils.io.ByteReadChannel
import channels.ChannelReading
import io.ktor.serialization.JsonConvertException
import java.nio.charset.Charset
import kotlinx.serialization.json.Json
import reflect.TypeDescriptor
import serializers.SerializerLookup
import app.map.search2.ComponentWrapper
import util.CommonExtensions

/** Decodes channel content into objects with the given [Json] instance. */
class JsonContentDecoder(
    @JvmField val json: Json,
) {
    @JvmField
    val decoderDelegate: ComponentWrapper = ComponentWrapper(this, json)

    suspend fun decodeBody(
        charset: Charset,
        type: TypeDescriptor,
        content: ByteReadChannel,
    ): Any? {
        val serializer = SerializerLookup.serializerFor(type, json.serializersModule)
        val packet = ChannelReading.readRemaining(content)
        // Only decoding is guarded: lookup or read failures above propagate as they are, while any
        // text-conversion or decode error becomes JsonConvertException keeping the original as
        // cause.
        return try {
            json.decodeFromString(serializer, CommonExtensions.readText(packet, charset))
        } catch (e: Throwable) {
            throw JsonConvertException("Illegal input", e)
        }
    }
}
