/*
 * Lifecycle observer whose mode is set by the constructor used. Built with an Ad (kind 0), it
 * tracks one AdViewedEvent on the first resume and then removes itself, so later resumes track
 * nothing. Built with a BaseApplication (kind 1), it checks the app flags on every resume and
 * opens the not-available screen, with DisabledReason when the system is down, otherwise with
 * UpdateReason when a forced update applies.
 */
package ad.detail.presenter2

import adevents.AdViewedEvent
import analytics.AnalyticsBus
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.DomainProvider
import it.mivenia.android.presentation.BaseApplication
import app.util4.AppUtils
import support.AppFlagsChecker
import unavailability.DisabledReason
import unavailability.UpdateReason

class AdDetailLifecycleObserver : DefaultLifecycleObserver {
    val kind: Int
    val target: Any

    constructor(application: BaseApplication) {
        kind = 1
        target = application
    }

    override fun onResume(owner: LifecycleOwner) {
        val target = target
        when (kind) {
            0 -> {
                super.onResume(owner)
                val ad = target as Ad
                // Category and typology must be set; a null throws NullPointerException during
                // onResume.
                val category = ad.category!!
                val typology = ad.typology!!
                AnalyticsBus.track(AdViewedEvent(category, typology))
                owner.lifecycle.removeObserver(this)
            }
            else -> {
                val application = target as BaseApplication
                val flags = DomainProvider.provider._appFlagsProvider
                if ((flags.second as AppFlagsChecker).isSystemDown(null)) {
                    AppUtils.startNotAvailableActivity(application, DisabledReason)
                } else {
                    val currentFlags = DomainProvider.provider._appFlagsProvider
                    if ((currentFlags.second as AppFlagsChecker).isForceUpdate(null)) {
                        AppUtils.startNotAvailableActivity(application, UpdateReason)
                    }
                }
            }
        }
    }

    constructor(ad: Ad) {
        kind = 0
        target = ad
    }
}
