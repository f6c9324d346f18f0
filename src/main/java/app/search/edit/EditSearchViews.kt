package app.search.edit

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.bridge.DelegateBridge
import app.map.MapUtils
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.OverFlowLayout

/*
 * The views of the save-over sheet ([EditSearchStateCollector]) under the names its collector
 * calls them by.
 */

/**
 * Shows [labels] as the layout's chips, as [OverFlowLayout.showItems] does; a click on a chip runs
 * its action of [removeActions] (the one at the label's index), which takes that value out.
 */
internal fun OverFlowLayout.setLabels(labels: List<String>, removeActions: List<() -> Unit>) {
    showItems(labels, emptyList())
    val layout = parent as? ConstraintLayout ?: return
    referencedIds.map { layout.getViewById(it) }
        .filter { it?.tag == "item_tag" }
        .forEachIndexed { index, chip -> chip.setOnClickListener { removeActions.getOrNull(index)?.invoke() } }
}

/** What builds the map of a search: the bridge's fragments. */
internal fun ServiceLocator.getSearchFragmentFactory(): DelegateBridge.Companion = DelegateBridge

/** The map of the place of [search]. */
internal fun DelegateBridge.Companion.createSearchFragment(search: Search): Fragment =
    createSearchFragment(MapUtils.locationFromSearch(search, null)!!)
