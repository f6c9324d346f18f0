package common

import android.content.Context
import java.io.File

/** Where the app keeps files that it downloads to open them. */
object FileStorage {

    /** The app's cache directory, which the file provider shares. */
    @JvmStatic
    fun cacheDir(context: Context): File = context.cacheDir
}
