package cursorutil

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow as columnIndexOrThrow

/** Column lookups of the app's hand-written Room queries. */
object CursorUtil {

    /** The index of column [name] in [cursor]; a missing column throws IllegalArgumentException. */
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = columnIndexOrThrow(cursor, name)
}
