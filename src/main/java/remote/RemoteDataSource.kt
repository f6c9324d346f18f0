package remote

import ad.data.model.AdResultsCountResponse
import api.PrimaryApi
import api.SecondaryApi
import com.google.gson.Gson
import retrofit2.Call

/**
 * The server side of the listings data: the properties service ([primaryApi]), the legacy ads
 * service ([secondaryApi]) and what their requests carry (the session, the tracking, the config).
 */
class RemoteDataSource(
    @JvmField val primaryApi: PrimaryApi,
    @JvmField val secondaryApi: SecondaryApi,
    @JvmField val gson: Gson,
    @JvmField val sessionStore: Any?,
    @JvmField val profileSource: Any?,
    @JvmField val analytics: Any?,
    @JvmField val serviceClient: Any?,
    @JvmField val localConfig: Any?,
) {

    /**
     * The count of the listings that [filterMap] finds; the filters are sent as query parameters,
     * and those without a value are left out.
     */
    fun countFor(filterMap: Map<String, Any?>): Call<AdResultsCountResponse> =
        primaryApi.count(filterMap.filterValues { it != null }.mapValues { it.value.toString() })
}
