/*
 * Groups the ad info, tab models and selected MediaTab into one value.
 */
package app.media.ui

import app.ads.analytics.AdInfo
import app.media.model.TabModel
import app.media.tab.MediaTab

data class MediaResultInput(
    val adInfo: AdInfo,
    val items: List<TabModel>,
    val selectedTab: MediaTab,
)
