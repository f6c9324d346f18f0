package filters

import metadata.ItemStyle

/**
 * A row of a list of feed items: its [position], its [header], whether the list may be refreshed by
 * pulling from it, and the [style] it is drawn in.
 */
data class FilterItem(
    val position: Int,
    val header: String,
    val isPullToRefreshEnabled: Boolean,
    val style: ItemStyle,
)
