package app.db.cursor

import android.database.Cursor
import androidx.room.util.getColumnIndex

object CursorColumns {

    /** The index of the column [name] in [cursor], or -1 when it has none. */
    @JvmStatic
    fun indexOf(cursor: Cursor, name: String): Int = getColumnIndex(cursor, name)
}
