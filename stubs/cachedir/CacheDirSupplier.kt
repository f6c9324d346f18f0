package cachedir

import android.content.Context
import com.android.volley.toolbox.DiskBasedCache
import java.io.File

/**
 * Stands for the supplier of Volley's cache directory: the "volley" directory in the cache
 * directory of [context], made on first use and kept in [directory].
 */
class CacheDirSupplier : DiskBasedCache.FileSupplier {

    @JvmField
    var context: Context? = null

    @JvmField
    var directory: File? = null

    override fun get(): File {
        val dir = directory ?: File(context!!.cacheDir, "volley")
        directory = dir
        return dir
    }
}
