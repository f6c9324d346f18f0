/*
 * Hands each value of the view model's ad banner flow to the host to show.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class DispatchLambdaOne(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.adBanner.collect {
            host.showAdBanner(it)
        }
    }
}
