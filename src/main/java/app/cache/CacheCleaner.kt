package app.cache

import android.content.Context

/** Empties the app's cache directory, where responses and images of the signed-in user are kept. */
class CacheCleaner(private val context: Context) : data.StartUpRepository {

    fun clear() {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** What was loaded for the country before is dropped with the cache ([clear]). */
    override fun clearStartUpCache() = clear()
}
