/*
 * Pairs a scroll tracker's in-progress flag with its first visible item index and hands each pair
 * to a ScrollSelectionCollector.
 */
package picker

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.combine
import pickerui.CombineHost
import scrolling.ScrollTracker

private suspend fun combineCoroutine(
    scrollTracker: ScrollTracker,
    host: CombineHost,
    onFlow1: (Any?) -> Unit,
    onFlow2: (Any?) -> Unit
) {
    val flow0 = snapshotFlow { scrollTracker.isScrollInProgress }
    val flow1 = snapshotFlow { scrollTracker.firstVisibleItemIndex }

   val w = ScrollSelectionCollector(host, onFlow1, onFlow2)

   // Emits once both flows have a value, then again on each change.
   combine(
        flow0,
        flow1
    ) { data1, data2 ->
        data1 to data2
    }.collect(w)
}
