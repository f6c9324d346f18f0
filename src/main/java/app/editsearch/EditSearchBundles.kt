package app.editsearch

import android.os.Bundle
import androidx.core.os.BundleCompat

/**
 * Typed reads of the serializable arguments of the edit search screen. Each gives null when the
 * key is absent or holds another type.
 */
object EditSearchBundles {

    @JvmStatic
    fun getSearchAreaSurface(args: Bundle): Long? =
        BundleCompat.getSerializable(args, "search_area_surface", Long::class.javaObjectType)

    @JvmStatic
    fun getSearchAnalyticsArgs(args: Bundle): HashMap<*, *>? =
        BundleCompat.getSerializable(args, "extra_search_analytics_args", HashMap::class.java)
}
