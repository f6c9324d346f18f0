/*
 * Mirrors the view model's searchQueryFlow into the fragment's search view, writing each emitted
 * string with setText.
 */
package zone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Text input collector - updates search field from ViewModel state
class ZoneTextObserver(
    private val fragment: SelectZoneFragment
) : suspend (CoroutineScope) -> Unit {

    private class InnerLambda(
        private val fragment: SelectZoneFragment
    ) : FlowCollector<String> {
        override suspend fun emit(text: String) {
            // Each value received overwrites the field, including an empty or repeated string.
            fragment.binding.searchView.setText(text)
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.searchQueryFlow.collect(InnerLambda(fragment))
    }
}
