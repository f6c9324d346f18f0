package app.share

import android.content.Context
import android.content.Intent
import app.ads.analytics.DetailAdShareEvent
import app.contact.PagedAd
import app.utils.CommonUtils
import it.mivenia.android.ad.detail.domain.model.Feature
import mapping.AdMapper
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint

/**
 * Shares the ad of [pagedAd] with the apps that take text: the labels of its [features], joined,
 * then the link to the ad's page, which the app opens again as a deep link. The share is tracked
 * with the screen it started from ([entryPoint]).
 */
fun Context.buildAndShareDeepLink(features: ArrayList<Feature>?, pagedAd: PagedAd, entryPoint: EntryPoint?) {
    val ad = pagedAd.ad
    val summary = features.orEmpty().mapNotNull { it.label }.joinToString(" • ")
    val text = listOf(summary, ad.siteUrl.orEmpty()).filter { it.isNotEmpty() }.joinToString("\n")
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
    // The chooser may be started from a non-activity context, such as a list card's.
    startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    AnalyticsManager.track(
        DetailAdShareEvent(
            AdMapper.toAdInfo(ad, null, pagedAd.adPosition, pagedAd.origin),
            CommonUtils.toAdvertiserInfo(ad),
            entryPoint,
        )
    )
}
