package files

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/** What a content provider tells about a file that the user picked. */
object FileMetadata {

    /**
     * The size in bytes and the display name of the file at [uri], each null when the provider
     * does not tell it; null when the provider has no row for the uri.
     */
    @JvmStatic
    fun read(contentResolver: ContentResolver, uri: Uri): Pair<Long?, String?>? =
        contentResolver.query(uri, arrayOf(OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (!cursor.moveToFirst()) return@use null
                val size = if (cursor.isNull(0)) null else cursor.getLong(0)
                val name = if (cursor.isNull(1)) null else cursor.getString(1)
                size to name
            }
}
