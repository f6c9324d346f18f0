package H2

import android.database.Cursor
import androidx.room.util.getColumnIndex

/** Stands for Room's cursor helpers (androidx.room.util.CursorUtil), under the name that the code uses. */
object AppUtils {

    /** The index of the named column, or -1 when the cursor has no such column. */
    @JvmStatic
    fun columnIndexOf(cursor: Cursor, name: String): Int = getColumnIndex(cursor, name)
}
