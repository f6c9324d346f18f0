/*
 * Shows the ad detail screen as a modal in the shared host activity. It builds the fragment from
 * the same intent extras as the full-page activity, except that no note is passed.
 */
package it.mivenia.android.ad.detail.presentation

import ad.detail.presenter2.AdDetailNavigation
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.webview.HostActivityBase
import it.mivenia.android.ad.domain.model.Ad
import parcel.ParcelUtils
import app.search.tabs.ContactOrigin
import user.tracking.EntryPoint
import app.util4.AppUtils.Companion.getAdDetailPageNumber as getPageNumberExtra

/**
 * Activity used to display [AdDetailFragment].
 */
class AdDetailSlidingActivity : HostActivityBase(1) {
    
    override fun setupData(savedInstanceState: Bundle?) {
        // The base setup runs first, and the transparent status bar is applied after it.
        super.setupData(savedInstanceState)

        window.statusBarColor = Color.TRANSPARENT
    }

    override fun createFragment(): Fragment {
        // The third argument, the note, is always null here, and isModal is true.
        return AdDetailNavigation.newArguments(
            intent?.let { ParcelUtils.getParcelable(it, "ad_detail", Ad::class.java) },
            intent.getIntExtra("ad_detail_status", 1),
            null,
            intent.getIntExtra("ad_detail_image_position", 0),
            intent.getStringExtra("ad_detail_deeplink"),
            intent.getBooleanExtra("ad_detail_stub_ad", false),
            getPageNumberExtra(intent),
            ParcelUtils.getParcelable(intent, "ad_detail_origin", ContactOrigin::class.java),
            isModal = true,
            entryPoint = ParcelUtils.getParcelable(intent, "entry_point", EntryPoint::class.java),
        )
    }

}
