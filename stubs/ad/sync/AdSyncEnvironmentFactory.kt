package ad.sync

import com.android.volley.toolbox.DiskBasedCache
import java.io.File

/**
 * Stands for Volley's DiskBasedCache.FileSupplier as the code implements it: [getVolleyCacheFile]
 * gives the cache directory, and the library's get() hands on to it.
 */
interface AdSyncEnvironmentFactory : DiskBasedCache.FileSupplier {

    fun getVolleyCacheFile(): File

    override fun get(): File = getVolleyCacheFile()
}
