package navigation

import agencynav.AgencyNavigator
import features.AdNavigator
import it.mivenia.android.ad.domain.model.Ad
import obnevan.ObneVanArgs
import user.tracking.EntryPoint

/**
 * What the ad detail screen does for a [NavigationDispatcher]: close itself, open another ad, a
 * unit of the project, or the agency page.
 */
interface ActionButtonsUiState : AdNavigator, AgencyNavigator {

    /** Opens [ad] again, as it stood in the queue with [adStatus], from [entryPoint]. */
    fun k(ad: Ad, adStatus: Int, entryPoint: EntryPoint) = openAd(ad, adStatus, entryPoint)

    /** Opens the unit [ad] of the project. */
    fun p(ad: Ad) = openSubAd(ad)

    /** Opens the agency page of [args]; an entry that holds no page opens nothing. */
    fun u(args: ObneVanArgs?) {
        if (args != null) openObneVan(args)
    }
}
