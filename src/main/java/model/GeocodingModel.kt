package model

/** An advertiser call to track: the agency and ad called, the call type and the number dialled. */
data class GeocodingModel(
    val agencyId: String?,
    val adId: String?,
    val type: String?,
    val phoneNumber: String?,
)
