/*
 * Sheet state with the ad items to show, plus count and visibility flags for the results list.
 */
package search.results2

import app.ad.model.AdUiModel

internal data class Success(
    val ads: List<AdUiModel>,
    val areaAgencies: List<AreaAgency>,
    val totalResults: Int,
    val isPushCountChanged: Boolean,
    val isSyncAdVisible: Boolean,
) : SheetMarker
