/*
 * Hosts the ad map screen. It reads the Ad parcelable from the launching intent's extras under
 * "ad" and passes it, under the same key, to a new AdDetailMapFragment.
 */
package it.mivenia.android.ad.detail.map.presentation

import ad.map.ui.AdDetailMapFragment
import android.os.Bundle
import androidx.fragment.app.Fragment
import extensions.getParcelableCompat
import app.webview.HostActivityBase
import it.mivenia.android.ad.domain.model.Ad

class AdDetailMapActivity  : HostActivityBase(1) {

    override fun createFragment(): Fragment {
        val ad = intent.extras?.getParcelableCompat("ad", Ad::class.java)
        return AdDetailMapFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ad", ad)
            }
        }
    }
}
