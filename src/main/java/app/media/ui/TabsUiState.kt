/*
 * Holds tab position, tab models and ad info; @JvmField exposes each as a Java field.
 */
package app.media.ui

import app.ads.analytics.AdInfo
import app.media.model.TabModel

data class TabsUiState(
    @JvmField val tabItemPosition: Int,
    @JvmField val mediaTabItems: List<TabModel>,
    @JvmField val adInfo: AdInfo
)
