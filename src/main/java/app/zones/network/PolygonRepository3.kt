package app.zones.network

import config.AppConfig
import app.session.SessionAuthenticator
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.getOrNull

class PolygonRepository3(
    val source: SessionAuthenticator,
    gelocationBaseUrl: AppConfig,
) {

    /** The prefs cache of the polygons, under the name its readers and PolygonRepository2 use. */
    val cache: SessionAuthenticator get() = source

    /**
     * The format check that reads and saves run first (refreshPolygons): a cache stored in an
     * older format is cleared.
     */
    suspend fun deleteAll() = refreshPolygons()

    suspend fun refreshPolygons() = try {
        val currentVersion: Int = source.fetchCount().getOrNull() ?: Int.MIN_VALUE
        // Below 4 (or missing): clear the stored data, then store 4
        if (currentVersion < 4) {
            // If refreshAll throws, updateIndex is skipped, so the next call still sees the old
            // version and retries.
            source.refreshAll()
            source.updateIndex(4)
        }
        SuccessResult(Unit)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        ErrorResult(exception = ex)
    }

    suspend fun loadPolygons(key: String, dbName: String) = try {
        // Runs the read on the IO dispatcher, off the caller's thread.
        val allPolygons: List<*> = withContext(Dispatchers.IO) {
            ReadMultiPolygonsLambda(this@PolygonRepository3, dbName, key)()
        }
        SuccessResult(allPolygons)
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        ErrorResult(exception = ex)
    }
}
