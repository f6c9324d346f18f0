package search

import app.search.ui.SheetStateListener
import zone.SelectLocalityFragment

/**
 * Keeps the search toolbar of the zone [fragment] in the layout that [drawRoundedTop] chose when
 * the search opens and closes.
 */
class SearchFocusChangeListener(
    private val drawRoundedTop: Boolean,
    private val fragment: SelectLocalityFragment,
) : SheetStateListener {

    /**
     * The search closed, which rounds the search view and gives it margins: without the map the
     * toolbar goes back to square edges that fill the width.
     */
    override fun onSheetCollapsed() {
        if (!drawRoundedTop) {
            fragment.setupSearchToolbar(0, false)
        }
    }

    /** The search opened for typing: over the map the search view moves back to the top. */
    override fun onSheetExpanded() {
        if (drawRoundedTop) {
            fragment.binding.searchView.translationY = 0f
        }
    }
}
