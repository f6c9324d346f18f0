package observers

import androidx.recyclerview.widget.RecyclerView
import app.search.proximity.GeoHashProximityIterator

/**
 * Builds the tabs of [mediator] again (kind 2) whenever the pager's adapter changes, so there is
 * one tab per page.
 */
class AdapterChangeObserver(private val mediator: GeoHashProximityIterator, private val kind: Int) :
    RecyclerView.AdapterDataObserver() {

    override fun onChanged() = populate()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = populate()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = populate()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = populate()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = populate()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = populate()

    private fun populate() {
        check(kind == 2) { "Unknown adapter observer $kind" }
        mediator.populateTabs()
    }
}
