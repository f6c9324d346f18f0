/*
 * Holds the ad to place in the map section and the action run on a map click.
 */
package ad.detail.presenter2

import ad.detail.action.DetailActionFunction
import it.mivenia.android.ad.domain.model.Ad

data class MapSection(
    val ad: Ad,
    val onMapClick: DetailActionFunction,
) : AdSectionSpec(type = ItemType.MAP) {

    override fun toString(): String = "Map(ad=$ad, onMapClick=$onMapClick)"
}
