/*
 * Collects the view model's loading flow. On each true value it hides the soft keyboard and adds a
 * one-shot pre-draw listener on the content container, which runs TweenAnimations with the code 15
 * before the next draw. False values do nothing.
 */
package zone

import androidx.core.view.OneShotPreDrawListener
import animations.TweenAnimations
import app.log.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Loading state collector
class ZoneLoadingObserver(
    private val fragment: SelectZoneFragment
) : suspend (CoroutineScope) -> Unit {

    private class InnerLambda(
        private val fragment: SelectZoneFragment
    ) : FlowCollector<Boolean> {
        override suspend fun emit(isLoading: Boolean) {
            if (isLoading) {
                val activity = fragment.activity
                // With no activity the keyboard step is skipped, but the pre-draw listener is
                // still added.
                if (activity != null) {
                    AppHelpers.hideSoftKeyboard(activity)
                }
                val container = fragment.binding.contentContainer
                val listener = TweenAnimations(fragment, 15)
                OneShotPreDrawListener.add(container, listener)
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.isLoadingFlow.collect(InnerLambda(fragment))
    }
}
