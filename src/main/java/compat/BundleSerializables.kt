package compat

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import app.editsearch.EditSearchMode

/**
 * Typed reads of the serializable arguments of the edit search screen on API 33 and later; each
 * gives null when the key is absent or holds another type.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object BundleSerializables {

    @JvmStatic
    fun getDeleteSearchMode(args: Bundle): EditSearchMode? =
        args.getSerializable("delete_search_mode", EditSearchMode::class.java)

    @JvmStatic
    fun getSearchTotalResults(args: Bundle): Int? =
        args.getSerializable("search_total_results", Int::class.javaObjectType)
}
