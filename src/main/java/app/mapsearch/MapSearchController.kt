package app.mapsearch

import app.ad.model.AdUiModel

/**
 * The listings of the map search's carousel: [getItemOrNull] gives the listing at a position and
 * [onItemClick] opens it, with its position.
 */
class MapSearchController(
    private val items: List<AdUiModel>,
    @JvmField val onItemClick: (AdUiModel, Int) -> Unit,
) {

    fun getItemOrNull(position: Int): AdUiModel? = items.getOrNull(position)
}
