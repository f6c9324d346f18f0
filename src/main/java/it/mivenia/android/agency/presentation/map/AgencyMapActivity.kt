/*
 * Chooses how AgencyMapFragment is built from intent extras. An AdContactInfo under AGENCY_DETAIL,
 * with the optional EntryPoint, is enough on its own. Otherwise the fragment gets a PagedAd,
 * coordinates and a deeplink URL instead. The keys are internal, so launching intents are built
 * inside this module.
 */
package it.mivenia.android.agency.presentation.map

import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import app.webview.HostActivityBase
import ad.detail.presenter.AgencyMapFragment
import app.contact.PagedAd
import user.tracking.EntryPoint
import court.AdContactInfo

class AgencyMapActivity : HostActivityBase(1) {
    override fun createFragment(): Fragment {
        val obneVan = IntentCompat.getParcelableExtra(intent, AGENCY_DETAIL, AdContactInfo::class.java)
        val entryPoint = IntentCompat.getParcelableExtra(intent, ENTRY_POINT, EntryPoint::class.java)

        // AGENCY_DETAIL takes precedence, and any PAGED_AD, coordinate or deeplink extras are
        // ignored in that branch.
        return if (obneVan != null) {
            AgencyMapFragment.newInstance(
                obneVan = obneVan,
                entryPoint = entryPoint,
            )
        } else {
            val pagedAd = IntentCompat.getParcelableExtra(intent, PAGED_AD, PagedAd::class.java)
            // A missing coordinate reads as 0.0, so here an absent extra can't be told apart from
            // a real zero latitude or longitude.
            val latitude = intent.getDoubleExtra(AD_LATITUDE, 0.0)
            val longitude = intent.getDoubleExtra(AD_LONGITUDE, 0.0)
            // Null when no deeplink was passed.
            val deeplinkUrl = intent.getStringExtra(AD_DEEPLINK_URL)
            AgencyMapFragment.newInstance(
                pagedAd = pagedAd,
                latitude = latitude,
                longitude = longitude,
                deeplinkUrl = deeplinkUrl,
                entryPoint = entryPoint,
            )
        }
    }

    companion object {
        internal const val AGENCY_DETAIL = "AgencyMapActivity.ObneVan"
        internal const val PAGED_AD = "AgencyMapActivity.PagedAd"
        internal const val AD_LATITUDE = "AgencyMapActivity.Latitude"
        internal const val AD_LONGITUDE = "AgencyMapActivity.Longitude"
        internal const val AD_DEEPLINK_URL = "AgencyMapActivity.Ad.DeepLinkUrl"
        internal const val ENTRY_POINT = "AgencyMapActivity.EntryPoint"
    }
}
