/*
 * Collects MapTouchState values from the view model's isFromEditFlow and collapses the fragment's
 * bottom sheet through its BottomSheetBehavior when a value asks for it.
 */
package zone

import com.google.android.material.bottomsheet.BottomSheetBehavior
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
            // Values with isToCollapse false leave the sheet untouched.
            if (state.isToCollapse) {
                val behavior = fragment.bottomSheetBehaviour

                // A map touch collapses a half-expanded sheet; any other state is left
                // alone.
                if (behavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    // Once the sheet is collapsed, the half-expanded check fails, so repeated
                    // collapse requests do nothing.
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.isFromEditFlow.collect(InnerLambda(fragment))
    }
}
