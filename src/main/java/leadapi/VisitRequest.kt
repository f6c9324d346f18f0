package leadapi

import com.google.gson.annotations.SerializedName

/**
 * The visit asked for with a lead: "real" or "virtual", and the days and times that suit the
 * user.
 */
data class VisitRequest(
    @SerializedName("type") val type: String,
    @SerializedName("days") val days: List<*>?,
    @SerializedName("times") val times: List<*>?,
)
