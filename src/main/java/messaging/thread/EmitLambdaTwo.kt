/*
 * Updates the host's menu each time canSaveDraft emits, whatever the emitted value.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class EmitLambdaTwo(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.canSaveDraft.collect {
            host.updateMenu()
        }
    }
}
