package H2

import android.database.Cursor
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow

/**
 * Stands for Room's CursorUtil under the minified name that the generated DAO code of the app
 * calls: [l] finds a column index or throws, [k] finds it or gives -1.
 */
object u_2 {

    @JvmStatic
    fun l(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)

    @JvmStatic
    fun k(cursor: Cursor, name: String): Int = getColumnIndex(cursor, name)
}
