/*
 * Shows the host's contact banner each time showContactBanner emits, without passing the emitted
 * value on.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class EmitLambdaOne(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.showContactBanner.collect {
            host.showContactBanner()
        }
    }
}
