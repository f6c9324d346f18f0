package request

/**
 * An error report on an ad as the report form sends it: the ad, the kind of page it was seen on
 * ([reportType]), the id of the chosen [errorType], who reports it and what they say, and whether
 * they accepted the privacy terms.
 */
data class AdRequestParams(
    val adId: String,
    val reportType: String,
    val errorType: String?,
    val name: String,
    val email: String,
    val description: String,
    val nameConsentAccepted: Boolean
)
