// Stands for the Places autocomplete fragment and its view model (minified in the code): the
// options by id, the details of the places by id, and the UI state of the selection.
package search

import androidx.fragment.app.Fragment
import flows.MutableValueFlow

/** A value that observers can follow, as [MutableValueFlow]. */
class ValueFlow(private val current: Any?) : MutableValueFlow {

    override fun getValue(): Any? = current
}

/** The details of the places, by place id, in [flow]. */
class PlaceDetails(@JvmField val flow: ValueFlow)

/** The state of the selection: [updateValue] replaces [expected] (any when null) with [value]. */
class SelectionState {

    private var value: Any? = null

    @Synchronized
    fun updateValue(expected: Any?, value: Any?): Boolean {
        if (expected != null && expected != this.value) return false
        this.value = value
        return true
    }
}

class SearchViewModel(
    @JvmField val options: Map<String, Any?>,
    @JvmField val details: PlaceDetails,
    @JvmField val selectionState: SelectionState,
)

abstract class SearchFragment : Fragment() {

    abstract fun getViewModel(): SearchViewModel
}
