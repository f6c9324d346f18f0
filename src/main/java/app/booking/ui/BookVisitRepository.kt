package app.booking.ui

import app.common.util.NetworkUtils
import com.google.gson.annotations.SerializedName
import it.mivenia.android.domain.ServiceLocator
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

/** A visit day that the advertiser offers: its [date] ("yyyy-MM-dd"), how to show it and its time slots. */
data class VisitDay(
    @SerializedName("date") val date: String,
    @SerializedName("label") val label: String?,
    @SerializedName("slots") val slots: List<String>,
)

/** The visit days of an ad and whether the advertiser also takes remote visits. */
data class VisitAvailability(
    @SerializedName("days") val days: List<VisitDay>,
    @SerializedName("remoteVisits") val remoteVisits: Boolean,
)

/** The services' visit calendar of an ad, beside its book-visit request. */
interface BookVisitApi {

    @GET("b2c/v1/properties/{adId}/visit-availability")
    @Headers("X-Mockay-Call-Id: visitAvailability")
    suspend fun availability(@Path("adId") adId: String): VisitAvailability
}

/** Where the booking screen reads the visit days of an ad: [api]. */
class BookVisitRepository(private val api: BookVisitApi) {

    suspend fun availability(adId: String): VisitAvailability = api.availability(adId)

    companion object {
        /** The repository on the app's b2c services (where the main client points), read with a Gson client. */
        fun create(): BookVisitRepository = BookVisitRepository(
            NetworkUtils.createRetrofit(NetworkUtils.getMainRetrofit().baseUrl().toString(), NetworkUtils.getHttpClient())
                .create(BookVisitApi::class.java)
        )
    }
}
