package app.ads.model

/**
 * What the user reports about an error in an ad: the ad ([idText]), the error's [category], the
 * page and the device it was seen on, the user's [message], and the report [key] it is sent
 * under.
 */
data class AdRequestParams(
    val idText: String?,
    val category: String,
    val url: String?,
    val isTest: Boolean,
    val userAgent: String?,
    val message: String?,
    val key: String,
)
