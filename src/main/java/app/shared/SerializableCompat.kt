package app.shared

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import app.search.tabs.ActivationSource
import java.util.HashMap

/**
 * Reads the serializable arguments of the save-search dialog with the typed getter of API 34,
 * which gives null for a value of another type.
 */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
object SerializableCompat {

    @JvmStatic
    fun getAnalyticsArgs(bundle: Bundle): HashMap<*, *>? =
        bundle.getSerializable("extra_search_analytics_args", HashMap::class.java)

    @JvmStatic
    fun getTotalResultsArgs(bundle: Bundle): Int? =
        bundle.getSerializable("extra_search_total_results_args", Integer::class.java)?.toInt()

    @JvmStatic
    fun getSearchAreaSurfaceArgs(bundle: Bundle): Long? =
        bundle.getSerializable("extra_search_area_surface_args", java.lang.Long::class.java)?.toLong()

    @JvmStatic
    fun getSaveDialogTriggerArgs(bundle: Bundle): ActivationSource? =
        bundle.getSerializable("extra_save_dialog_trigger_args", ActivationSource::class.java)
}
