package app.media.ui

import kotlinx.coroutines.flow.StateFlow
import search.results2.FlowView

/** The tabs of the media screen (position, items and ad), as the screen collects them. */
@Suppress("UNCHECKED_CAST")
internal val MediaViewModel.mediaFlow: FlowView<TabsUiState>
    get() = FlowView(tabsUiState as StateFlow<TabsUiState>)
