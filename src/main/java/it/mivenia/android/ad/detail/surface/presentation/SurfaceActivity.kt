/*
 * Hosts SurfaceFragment: it reads the SurfaceData parcelable from the launching intent's
 * arg_consistency extra and passes it on as the fragment's arguments under the same key.
 */
package it.mivenia.android.ad.detail.surface.presentation

import androidx.fragment.app.Fragment
import parcel.ParcelUtils
import mapping.AdMapper
import ad.surfaces.SurfaceData
import ad.surfaces.SurfaceFragment
import app.webview.HostActivityBase

class SurfaceActivity : HostActivityBase(1) {

    override fun createFragment(): Fragment {
        val surfaceData = ParcelUtils.getParcelableExtra(intent, "arg_consistency", SurfaceData::class.java)
        return SurfaceFragment()
            .apply {
                arguments = AdMapper.bundleOf("arg_consistency" to surfaceData)
            }
    }
}
