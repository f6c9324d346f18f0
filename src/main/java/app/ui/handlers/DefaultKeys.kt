package app.ui.handlers

import org.json.JSONArray

/** Reads the string lists of the JSON that the sign-in and the analytics settings carry. */
object DefaultKeys {

    /** The strings of [array], in order. */
    @JvmStatic
    fun toStringList(array: JSONArray): List<String> = List(array.length()) { array.getString(it) }

    /** The same as [toStringList]. */
    @JvmStatic
    fun jsonArrayToStringList(array: JSONArray): List<String> = toStringList(array)
}
