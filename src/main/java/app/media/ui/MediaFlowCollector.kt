/*
 * Collects the media activity's view-model media flow in a coroutine, handing each emitted value
 * to a MediaEventCollector bound to that activity.
 */
package app.media.ui

import kotlinx.coroutines.CoroutineScope
import it.mivenia.android.media.presentation.MediaActivity

internal class MediaFlowCollector(private val activity: MediaActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        viewModel.mediaFlow.flow.collect(MediaEventCollector(activity, 0))
    }
}
