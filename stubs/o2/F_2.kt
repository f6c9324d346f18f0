// Stands for Room's prepackaged-database open helper (SQLiteCopyOpenHelper, which Room keeps
// internal), under the minified name that the code uses: before the database is first opened, a
// missing database file is copied from the asset at copyFromAssetPath; then every call goes to the
// delegate helper. databaseVersion is the schema version that the copied database carries.
package o2

import android.content.Context
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile

class F_2(
    private val context: Context,
    private val copyFromAssetPath: String,
    private val databaseVersion: Int,
    private val delegate: SupportSQLiteOpenHelper
) : SupportSQLiteOpenHelper {

    private var verified = false

    override val databaseName: String?
        get() = delegate.databaseName

    override val writableDatabase: SupportSQLiteDatabase
        get() {
            copyIfMissing()
            return delegate.writableDatabase
        }

    override val readableDatabase: SupportSQLiteDatabase
        get() {
            copyIfMissing()
            return delegate.readableDatabase
        }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        delegate.setWriteAheadLoggingEnabled(enabled)
    }

    override fun close() {
        delegate.close()
        verified = false
    }

    @Synchronized
    private fun copyIfMissing() {
        if (verified) {
            return
        }
        val name = databaseName
        if (name != null) {
            val file = context.getDatabasePath(name)
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                context.assets.open(copyFromAssetPath).use { input ->
                    FileOutputStream(file).use { output -> input.copyTo(output) }
                }
                val copiedVersion = readVersion(file)
                if (copiedVersion != databaseVersion) {
                    Log.w("ROOM", "Prepackaged database has version $copiedVersion, expected $databaseVersion")
                }
            }
        }
        verified = true
    }

    /** The user_version that SQLite keeps in the file header, at offset 60. */
    private fun readVersion(file: File): Int = RandomAccessFile(file, "r").use { raf ->
        raf.seek(60)
        raf.readInt()
    }
}
