package app.serialization.util

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/** Turns the app's values into JSON for the analytics events. */
object JsonUtils {

    /** [value] as a JSON string, or JSON null when there is none. */
    @JvmStatic
    fun toJsonElement(value: String?): JsonElement = JsonPrimitive(value)
}
