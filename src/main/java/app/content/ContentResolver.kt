/*
 * Adds two ContentResolver helpers: one reads a URI's size and display name from the first row of
 * a query, the other notifies observers of a URI with no observer passed.
 */
package app.content

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

fun ContentResolver.querySizeAndName(uri: Uri): Pair<Long, String>? =
    this.query(uri, null, null, null, null, null)
        ?.use { cursor ->
            if (cursor.moveToFirst()) {
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // A missing value in either column gives null, never a partial pair.
                if (cursor.isNull(sizeIndex) || cursor.isNull(nameIndex)) null
                else cursor.getLong(sizeIndex) to cursor.getString(nameIndex)
            } else null
        }

fun ContentResolver.notifyChange(uri: Uri): Unit =
    notifyChange(uri, null)
