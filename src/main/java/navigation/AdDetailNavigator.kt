package navigation

import agency.Agency2
import it.mivenia.android.ad.domain.model.Ad
import user.tracking.EntryPoint

/**
 * Where a screen showing an ad can lead: another ad's detail, its agency's page, back out, or
 * one of the ad's sub-ads.
 */
interface AdDetailNavigator {
    fun openAdDetail(ad: Ad, flags: Int?, entryPoint: EntryPoint)

    fun openObneVan(agency: Agency2?)

    fun close()

    fun onSubAdSelected(subAd: Ad)
}
