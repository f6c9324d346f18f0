package adorigin

import app.search.tabs.ContactOrigin
import app.search.tabs.ListTab
import app.search.tabs.MapTab

/**
 * Where the detail of an ad was opened from: the list of results or the map, as the origins of the
 * search results' tabs ([ContactOrigin]) that the detail reads under "ad_detail_origin".
 */
object AdDetailOrigin {
    @JvmField
    val LIST: ContactOrigin = ListTab

    @JvmField
    val MAP: ContactOrigin = MapTab
}
