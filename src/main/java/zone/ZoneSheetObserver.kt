package zone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Sheet transition collector
class ZoneSheetObserver(
    private val fragment: SelectZoneFragment
) : suspend (CoroutineScope) -> Unit {

    private class InnerLambda(
        private val fragment: SelectZoneFragment
    ) : FlowCollector<MapTouchState> {
        override suspend fun emit(state: MapTouchState) {
            if (state.isToCollapse) {
                val behavior = fragment.bottomSheetBehaviour

                // A map touch moves the sheet from state 6 to state 4; any other state is left
                // alone.
                if (behavior.state == 6) {
                    behavior.state = 4
                }
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.isFromEditFlow.collect(InnerLambda(fragment))
    }
}
