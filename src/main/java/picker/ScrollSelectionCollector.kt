package picker

import kotlinx.coroutines.flow.FlowCollector
import pickerui.CombineHost

/**
 * Reports the pairs of (scrolling, first visible index) of a picker's list: while it scrolls,
 * [onPassing] gets the index; once it stops on another index than the one [host] has selected,
 * that index becomes the selection and [onSelected] gets it.
 */
class ScrollSelectionCollector(
    private val host: CombineHost,
    private val onSelected: (Any?) -> Unit,
    private val onPassing: (Any?) -> Unit,
) : FlowCollector<Pair<Boolean, Int>> {

    override suspend fun emit(value: Pair<Boolean, Int>) {
        val (scrolling, index) = value
        if (scrolling) {
            onPassing(index)
        } else if (index != host.selectedIndex) {
            host.selectedIndex = index
            onSelected(index)
        }
    }
}
