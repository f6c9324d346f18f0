package app.support

import android.content.Context
import android.content.res.Resources
import android.os.Process
import app.drawing2.CanvasDrawScope
import app.graphics.BitmapCanvas
import app.graphics.BitmapImage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object SupportUtils {

    private const val CACHE_FILE_PREFIX = ".font"

    /** The shared bitmap that selection handles are drawn into, with its canvas and draw scope. */
    @JvmStatic
    var handleImage: BitmapImage? = null

    @JvmStatic
    var handleCanvas: BitmapCanvas? = null

    @JvmStatic
    var handleDrawScope: CanvasDrawScope? = null

    /** A new empty file in the cache directory, or null when none can be created. */
    @JvmStatic
    fun getTempFile(context: Context): File? {
        val cacheDir = context.cacheDir ?: return null
        val prefix = CACHE_FILE_PREFIX + Process.myPid() + "-" + Process.myTid() + "-"
        for (i in 0 until 100) {
            val file = File(cacheDir, prefix + i)
            try {
                if (file.createNewFile()) {
                    return file
                }
            } catch (e: IOException) {
                // this file name is taken or not writable: try the next one
            }
        }
        return null
    }

    /** Copies [inputStream] into [file]; false when the copy fails. */
    @JvmStatic
    fun copyStreamToFile(file: File, inputStream: InputStream): Boolean =
        try {
            FileOutputStream(file, false).use { inputStream.copyTo(it) }
            true
        } catch (e: IOException) {
            false
        }

    /** Copies the raw resource [id] into [file]; false when the copy fails. */
    @JvmStatic
    fun copyResourceToFile(file: File, resources: Resources, id: Int): Boolean =
        try {
            resources.openRawResource(id).use { copyStreamToFile(file, it) }
        } catch (e: Resources.NotFoundException) {
            false
        }
}
