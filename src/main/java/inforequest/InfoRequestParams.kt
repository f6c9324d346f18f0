package inforequest

import app.ads.analytics.AdInfo
import user.tracking.EntryPoint

/**
 * A request for information about the ad [adId], sent from [entryPoint] with the user's [note]
 * (the referrer of the ad detail) and the ad's tracking [adInfo].
 */
data class InfoRequestParams(
    val adId: String,
    val note: String,
    val entryPoint: EntryPoint,
    val adInfo: AdInfo
)
