package H2

import android.database.Cursor
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow

/**
 * Stands for Room's CursorUtil under the minified name that the generated DAO code of the app
 * calls: [l] finds a column index or throws, [k] finds it or gives -1. [P] stands for Kotlin's
 * toMutableMap under the same minified class: a copy of a map of string keys, as the request
 * parameters of the anonymous-ads sync.
 */
object u_2 {

    @JvmStatic
    fun l(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)

    @JvmStatic
    fun k(cursor: Cursor, name: String): Int = getColumnIndex(cursor, name)

    @JvmStatic
    fun P(map: Any?): MutableMap<String, Any> =
        (map as Map<*, *>).entries.associateTo(LinkedHashMap()) { (key, value) -> key as String to value as Any }
}
