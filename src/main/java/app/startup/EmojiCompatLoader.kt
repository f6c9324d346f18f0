package app.startup

import android.content.Context
import app.core.InitTask
import keys.FilterKeyUnit
import app.search.SearchFilterUtils
import app.support.AppUtils
import filter.FiltersRuntimeEnvironment
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Loads metadata on a single background thread. Variant 1 keeps the context as given and first
 * touches FilterKeyUnit; any other variant keeps only the application context.
 */
class EmojiCompatLoader(context: Context, variant: Int) : MetadataLoader {

    @JvmField
    val context: Context

    init {
        when (variant) {
            1 -> {
                // Makes sure the shared unit is loaded.
                FilterKeyUnit
                this.context = context
            }
            else -> this.context = context.applicationContext
        }
    }

    override fun load(callback: AppUtils) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        val executor = ThreadPoolExecutor(
            0,  // We don't need any threads to be alive at the start.
            1, // Only one thread is necessary.
            15L, TimeUnit.SECONDS, // Terminate threads if idle for 15 seconds.
            LinkedBlockingDeque(),
            threadFactory
        )
        // The core size is zero, so with this timeout the single worker thread exits after 15 idle
        // seconds and nothing stays alive once loading finishes.
        executor.allowCoreThreadTimeOut(true)
        executor.execute(InitTask(this, callback, executor, 4))
    }

    fun createConfig(): FiltersRuntimeEnvironment {
        FilterKeyUnit
        return FiltersRuntimeEnvironment(
            context,
            SearchFilterUtils.createGeoManagers(context),
        )
    }

}
