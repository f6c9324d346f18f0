package search

import android.content.Context
import app.api.ApiClient2
import app.api.PlacesService
import app.common.util.NetworkUtils
import geoversion.LastVersionApi
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/** Builds the places client of the map screens over the app's geo updates service. */
object SearchFilterUtils {

    /** The places client of [context]'s app: its data version is the newest the geo service holds. */
    @JvmStatic
    fun fromContext(@Suppress("UNUSED_PARAMETER") context: Context): ApiClient2 =
        ApiClient2(GeoPlacesService(NetworkUtils.getZalreTixRetrofit().create(LastVersionApi::class.java)))
}

/** The places service over the geo updates service's versions. */
class GeoPlacesService(private val api: LastVersionApi) : PlacesService {

    /** The newest geo data version as text, or the error when the service gives none. */
    override suspend fun fetchPlaceDetails(): DomainResult = withContext(Dispatchers.IO) {
        try {
            val response = api.getLastVersion().execute()
            val latest = response.body()?.versions?.maxOrNull()
            if (response.isSuccessful && latest != null) {
                SuccessResult(latest.toString())
            } else {
                ErrorResult(IllegalStateException("No geo data version (HTTP ${response.code()})"))
            }
        } catch (e: IOException) {
            ErrorResult(e)
        }
    }
}
