package api

import ad.data.model.AdResultsCountResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The properties service of the API, which searches the listings. */
interface PrimaryApi {

    /** How many listings the search [filters] (its query parameters) find. */
    @GET("b2c/v1/properties/count")
    fun count(@QueryMap filters: Map<String, String>): Call<AdResultsCountResponse>
}
