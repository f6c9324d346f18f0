package messaging.thread

/**
 * Collects the view model's ad state with the presenter's flow collector.
 */
class PostDeferredUpdate(private val presenter: ThreadDetailFragment) {
    suspend operator fun invoke() {
        // collect suspends this coroutine until adState completes or the coroutine is cancelled.
        presenter.viewModel.adState.collect(ThreadDetailFlowCollector(presenter, 15))
    }
}
