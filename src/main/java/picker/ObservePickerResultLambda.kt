/*
 * Collects the fragment view model's event flow and hands each result to the result handler.
 * collectLatest cancels a still-running handler when a newer event arrives.
 */
package picker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ObservePickerResultLambda(
    private val fragment: PickerFragment
) {
    suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val flow = viewModel.eventFlow
        val collector = PickerResultLambda(fragment)
        flow.collectLatest { collector.invoke(it) }
    }
}
