/*
 * Shows the ad detail screen as a full, non-modal page. On first creation it reads the ad, status,
 * note, image position, deeplink, stub flag, page number, contact origin and entry point from the
 * intent. It then places the fragment built from them in the binding's secondary container.
 */
package it.mivenia.android.ad.detail.presentation

import ad.detail.presenter2.AdDetailNavigation
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import homepage.DualFragmentBinding
import it.mivenia.android.ad.domain.model.Ad
import parcel.ParcelUtils
import app.presentation.ViewBindingActivity
import app.search.tabs.ContactOrigin
import user.tracking.EntryPoint
import app.util4.AppUtils.Companion.getAdDetailPageNumber as getPageNumberExtra

/**
 * Activity used to display [AdDetailFragment].
 */
open class AdDetailActivity : ViewBindingActivity<DualFragmentBinding>() {

    final override fun inflateBinding(inflater: LayoutInflater): DualFragmentBinding {
        // Consume generated view ids until one above 100 is returned
        while (ViewCompat.generateViewId() <= 100) {
        }
        return DualFragmentBinding.inflate(inflater)
    }

    final override fun setupData(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.TRANSPARENT
        // On recreation savedInstanceState is non-null and the fragment manager restores the
        // existing fragment itself, so replacing again would only swap in a fresh copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // Absent extras fall back to status 1, image position 0 and stub false, and the
            // fragment is tagged "AdDetailActivity".
            transaction.replace(
                binding.secondaryFragmentContainer.id,
                AdDetailNavigation.newArguments(
                    intent?.let { ParcelUtils.getParcelable(it, "ad_detail", Ad::class.java) },
                    intent.getIntExtra("ad_detail_status", 1),
                    intent.getStringExtra("ad_detail_note"),
                    intent.getIntExtra("ad_detail_image_position", 0),
                    intent.getStringExtra("ad_detail_deeplink"),
                    intent.getBooleanExtra("ad_detail_stub_ad", false),
                    getPageNumberExtra(intent),
                    ParcelUtils.getParcelable(intent, "ad_detail_origin", ContactOrigin::class.java),
                    isModal = false,
                    entryPoint = ParcelUtils.getParcelable(intent, "entry_point", EntryPoint::class.java),
                ),
                "AdDetailActivity"
            )
            // commit schedules the transaction to run later rather than running it at once.
            transaction.commit()
        }
    }

    /** Do nothing. */
    final override fun setupViews(savedInstanceState: Bundle?) {}
}
