/*
 * Collects the view model's error flow, logging each non-null error under the SelectZoneFragment
 * tag and then showing a dialog filled in by ZoneErrorDialogLambda.
 */
package zone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.logging.AppLogger
import app.util3.SdkUtils

// Error state collector
class ZoneErrorObserver(
    private val fragment: SelectZoneFragment
) : suspend (CoroutineScope) -> Unit {

    private class InnerLambda(
        private val fragment: SelectZoneFragment
    ) : FlowCollector<Throwable?> {
        override suspend fun emit(error: Throwable?) {
            if (error != null) {
                // A null message is logged as the text "null", because toString is called on the
                // nullable message.
                AppLogger.error("SelectZoneFragment", error.message.toString())
                val context = fragment.context
                // context is null once the fragment is detached; then only the log entry is
                // written.
                if (context != null) {
                    SdkUtils.showDialog(context, ZoneErrorDialogLambda(fragment))
                }
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.errorFlow.collect(InnerLambda(fragment))
    }
}
