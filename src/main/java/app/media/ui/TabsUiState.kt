package app.media.ui

import app.ads.analytics.AdInfo
import app.media.model.TabModel

/**
 * Tab position together with the tab items and the ad info they belong to.
 */
data class TabsUiState(
    val tabItemPosition: Int,
    val mediaTabItems: List<TabModel>,
    val adInfo: AdInfo
)
