package helpers

import android.database.Cursor

/** Reads the loosely typed values of map search parameters and of database rows. */
object Helpers {

    /** [value] as a map with text keys: the entries of a map, by the text of each key. */
    @JvmStatic
    fun asStringMap(value: Any): Map<String, Any?> =
        (value as Map<*, *>).entries.associate { (key, entry) -> key.toString() to entry }

    /** The text of [value] split at each of [delimiters], for example "a;b|c" at "|" gives "a;b" and "c". */
    @JvmStatic
    fun splitBy(value: Any?, delimiters: Array<String>): List<String> =
        value.toString().split(*delimiters)

    /** The index of the column [name] of [cursor]; throws when the cursor has no such column. */
    @JvmStatic
    fun columnIndexOrThrow(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)
}
