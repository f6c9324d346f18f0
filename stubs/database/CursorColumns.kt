// Stands for Room's CursorUtil (androidx.room.util's getColumnIndex), minified in the code.
package database

import android.database.Cursor
import androidx.room.util.getColumnIndex

object CursorColumns {

    /** The index of the column named [name], or -1 when the cursor has none. */
    @JvmStatic
    fun indexOf(cursor: Cursor, name: String): Int = getColumnIndex(cursor, name)
}
