// Stands for Sentry's JsonObjectWriter (io.sentry), minified in the code: writes JSON through its
// [jsonWriter]; values of other types go to its [serializer] (the JsonObjectSerializer role of
// app.metro3.MixedDataHolder).
package json

import app.metro3.MixedDataHolder
import io.sentry.ILogger
import io.sentry.ObjectWriter
import java.io.Writer

/**
 * Turns each ObjectWriter call into a JsonStreamWriter step: a null value writes JSON null,
 * booleans and numbers go out unquoted through literal, and a value of any other type goes to the
 * serializer together with this writer.
 */
class ObjectJsonWriter(out: Writer, private val serializer: MixedDataHolder) : ObjectWriter {

    @JvmField
    val jsonWriter = JsonStreamWriter(out)

    fun writeString(value: String) {
        jsonWriter.value(value)
    }

    fun writeBoolean(value: Boolean) {
        jsonWriter.literal(value.toString())
    }

    fun writeNumber(value: Number) {
        jsonWriter.literal(value.toString())
    }

    override fun beginArray(): ObjectWriter = apply { jsonWriter.open(JsonStreamWriter.EMPTY_ARRAY, '[') }

    override fun endArray(): ObjectWriter =
        apply { jsonWriter.close(JsonStreamWriter.EMPTY_ARRAY, JsonStreamWriter.NONEMPTY_ARRAY, ']') }

    override fun beginObject(): ObjectWriter = apply { jsonWriter.open(JsonStreamWriter.EMPTY_OBJECT, '{') }

    override fun endObject(): ObjectWriter =
        apply { jsonWriter.close(JsonStreamWriter.EMPTY_OBJECT, JsonStreamWriter.NONEMPTY_OBJECT, '}') }

    override fun name(name: String): ObjectWriter = apply { jsonWriter.name(name) }

    override fun value(value: String?): ObjectWriter = apply { if (value == null) jsonWriter.k() else jsonWriter.value(value) }

    override fun jsonValue(value: String?): ObjectWriter = apply { if (value == null) jsonWriter.k() else jsonWriter.literal(value) }

    override fun nullValue(): ObjectWriter = apply { jsonWriter.k() }

    override fun value(value: Boolean): ObjectWriter = apply { writeBoolean(value) }

    override fun value(value: Boolean?): ObjectWriter = apply { if (value == null) jsonWriter.k() else writeBoolean(value) }

    override fun value(value: Double): ObjectWriter = apply { writeNumber(value) }

    override fun value(value: Long): ObjectWriter = apply { writeNumber(value) }

    override fun value(value: Number?): ObjectWriter = apply { if (value == null) jsonWriter.k() else writeNumber(value) }

    override fun value(logger: ILogger, value: Any?): ObjectWriter = apply { serializer.writeValue(this, logger, value) }

    override fun setLenient(lenient: Boolean) {
        jsonWriter.lenient = lenient
    }
}
