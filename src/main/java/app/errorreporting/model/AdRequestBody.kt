package app.errorreporting.model

import com.google.gson.annotations.SerializedName

/**
 * The body of an ad error report. The report form fills what kind of report and error it is, who
 * sends it and what they describe ([reportType] to [nameConsentAccepted]); the report of an ad's
 * error fills the error's [type], the ad ([idad]), the page and device it was seen on and the
 * user's [message]. Fields left null are not sent.
 */
data class AdRequestBody(
    @SerializedName("reportType") val reportType: String? = null,
    @SerializedName("errorType") val errorType: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("nameConsentAccepted") val nameConsentAccepted: Boolean? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("idad") val idad: Int? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("isTest") val isTest: Boolean? = null,
    @SerializedName("userAgent") val userAgent: String? = null,
    @SerializedName("message") val message: String? = null,
)
