package leadapi

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The visit asked for with a lead: "real" or "virtual", and the days and times that suit the
 * user.
 */
@Serializable
data class VisitRequest(
    @SerializedName("type") val type: String,
    @SerializedName("days") val days: List<String>?,
    @SerializedName("times") val times: List<String>?,
)
