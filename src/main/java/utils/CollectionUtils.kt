package utils

import android.content.Context
import app.data.UserDataRemover
import app.util2.CommonUtils
import config.AppConfig
import kotlinx.coroutines.flow.MutableSharedFlow

/** Helpers for collections and flows, and factories of the data-layer objects built from them. */
object CollectionUtils {

    /** The size of [values] when it is a collection, else [default]. */
    @JvmStatic
    fun sizeOrDefault(values: Iterable<*>, default: Int): Int = if (values is Collection<*>) values.size else default

    /** A flow of one-off events: each event goes to the collectors of the moment, none is replayed. */
    @JvmStatic
    fun <T> createEventFlow(): MutableSharedFlow<T> = MutableSharedFlow(extraBufferCapacity = 1)

    /** The ids among [values]: each trimmed, blank ones left out. */
    @JvmStatic
    fun toIdList(values: List<String>): List<String> = values.map { it.trim() }.filter { it.isNotEmpty() }

    /** What removes a user's data from the app's content provider at logout. */
    @JvmStatic
    fun createMetadataRepository(context: Context, appConfig: AppConfig): UserDataRemover =
        UserDataRemover(UserDataRemover.Repository(context.contentResolver))

    /** The data source of the ads, on the app's REST clients. */
    @JvmStatic
    fun createAdSource(context: Context, appConfig: AppConfig) = CommonUtils.createDataSource(context, appConfig)
}
