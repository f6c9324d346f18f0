/*
 * Part of the stand-in for the app's own backend (see BackendServer): small helpers that build and
 * read Gson trees.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/** Turns a Kotlin value (text, number, flag, map, list, JSON or null) into JSON. */
fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Char -> JsonPrimitive(value.toString())
    is Map<*, *> -> JsonObject().also { o -> value.forEach { (k, v) -> o.add(k.toString(), toJson(v)) } }
    is Iterable<*> -> JsonArray().also { a -> value.forEach { a.add(toJson(it)) } }
    is Array<*> -> JsonArray().also { a -> value.forEach { a.add(toJson(it)) } }
    else -> JsonPrimitive(value.toString())
}

/** A JSON object of the pairs, null values written as JSON null. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject().also { o -> pairs.forEach { (k, v) -> o.add(k, toJson(v)) } }

/** A JSON object of the pairs whose values are not null. */
fun objNotNull(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject().also { o -> pairs.forEach { (k, v) -> if (v != null) o.add(k, toJson(v)) } }

fun arr(items: Iterable<Any?>): JsonArray = toJson(items) as JsonArray

/** The member [name] as text, if it is a non-null primitive. */
fun JsonObject.str(name: String): String? =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString

fun JsonObject.long(name: String): Long? = str(name)?.toDoubleOrNull()?.toLong()

fun JsonObject.int(name: String): Int? = long(name)?.toInt()

fun JsonObject.double(name: String): Double? = str(name)?.toDoubleOrNull()

fun JsonObject.bool(name: String): Boolean? =
    get(name)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let { p ->
        if (p.isBoolean) p.asBoolean else p.asString.let { it == "1" || it.equals("true", ignoreCase = true) }
    }

fun JsonObject.objOrNull(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject

fun JsonObject.arrOrEmpty(name: String): List<JsonElement> =
    get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()

/** A deep copy, so stored state never shares a tree with a body that is written out. */
fun JsonObject.copy(): JsonObject = deepCopy()
