package content

import android.content.ContentValues

/** Builds the rows that the content provider writes. */
object ContentValuesUtils {

    /** A row of [pairs]: each value is put under its key with its own type; null puts a null. */
    @JvmStatic
    fun toContentValues(vararg pairs: Pair<String, Any?>): ContentValues = ContentValues(pairs.size).apply {
        for ((key, value) in pairs) {
            when (value) {
                null -> putNull(key)
                is String -> put(key, value)
                is Int -> put(key, value)
                is Long -> put(key, value)
                is Boolean -> put(key, value)
                is Double -> put(key, value)
                is Float -> put(key, value)
                is Short -> put(key, value)
                is Byte -> put(key, value)
                is ByteArray -> put(key, value)
                else -> put(key, value.toString())
            }
        }
    }
}
