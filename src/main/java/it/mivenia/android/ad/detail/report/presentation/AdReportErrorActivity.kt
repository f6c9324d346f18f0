/*
 * Hosts the report-errors fragment. It requires an ad id and an rty string from the intent and
 * forwards both under their original keys.
 */
package it.mivenia.android.ad.detail.report.presentation

import adreport.ReportErrorsFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.webview.HostActivityBase

/**
 * Activity used to display [ReportErrorsFragment].
 */
class AdReportErrorActivity : HostActivityBase(1) {
    override fun createFragment(): Fragment {
        // A missing extra or a null intent throws IllegalArgumentException while the fragment is
        // being created.
        val adId = intent?.getStringExtra("extra_ad_id")
            ?: throw IllegalArgumentException("Invalid ad id provided")
        val ty = intent?.getStringExtra("extra_ad_rty")
            ?: throw IllegalArgumentException("Invalid try provided")

        return ReportErrorsFragment().apply {
            arguments = bundleOf(
                "extra_ad_id" to adId,
                "extra_ad_rty" to ty,
            )
        }
    }
}
