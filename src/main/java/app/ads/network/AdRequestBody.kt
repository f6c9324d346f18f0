package app.ads.network

import com.google.gson.annotations.SerializedName

/** The body of an ad error report as the report service reads it. */
data class AdRequestBody(
    @SerializedName("type") val type: String,
    @SerializedName("idad") val idad: Int,
    @SerializedName("url") val url: String?,
    @SerializedName("isTest") val isTest: Boolean,
    @SerializedName("userAgent") val userAgent: String?,
    @SerializedName("message") val message: String?,
)
