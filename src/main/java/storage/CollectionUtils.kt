package storage

import android.content.Context
import app.helpers.AppUtils
import filter.FiltersRuntimeEnvironment

/**
 * The storage of the app's searches and filters.
 */
object CollectionUtils {

    /** The storage of [context]'s app, under the app's default storage name. */
    @JvmStatic
    fun forContext(context: Context): FiltersRuntimeEnvironment = AppUtils.createStorageFor(context, null)
}
