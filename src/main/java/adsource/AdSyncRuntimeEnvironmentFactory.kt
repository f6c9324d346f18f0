package adsource

import ad.datasource.AdDataSource
import ad.sync.AdSyncProcessor
import com.google.android.gms.internal.measurement.I1_2

/**
 * Creates the runtime environment of one ad sync: an [AdSyncProcessor] over the ads stored on the
 * device ([adDetailStore]) that keys them by the [hasher]'s "MID" digest.
 */
class AdSyncRuntimeEnvironmentFactory(
    private val adDetailStore: AdDataSource,
    private val hasher: I1_2,
) {

    /** A new processor for one sync; the caller closes it when the sync ends. */
    fun create(): AdSyncProcessor = AdSyncProcessor(adDetailStore, hasher)
}
