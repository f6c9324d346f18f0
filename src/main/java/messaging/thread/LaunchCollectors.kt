/*
 * Starts every collector for the thread screen as its own child coroutine of one scope, so they
 * run side by side and are all cancelled together when that scope ends, such as when the scope
 * from repeatOnLifecycle stops.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches each collector in its own coroutine of the given scope.
 */
class LaunchCollectors(private val presenter: ThreadDetailFragment) {
    /**
     * Returns right after the nineteen launches without waiting on any of them; launch order sets
     * only start order, not which collector runs first.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { ThreadFlowCollectLambda(presenter).invoke(this) }
        scope.launch(block = AwaitLambdaOne(presenter))
        scope.launch(block = AwaitLambdaTwo(presenter))
        scope.launch(block = DispatchLambdaSix(presenter))
        scope.launch(block = DispatchLambdaSeven(presenter))
        scope.launch(block = EmitLambdaFour(presenter))
        scope.launch(block = DispatchLambdaEight(presenter))
        scope.launch { PostDeferredUpdate(presenter).invoke() }
        scope.launch { CollectMessages(presenter).invoke() }
        scope.launch { CollectLoadStates(presenter).invoke() }
        scope.launch(block = StateCollectLambda(presenter))
        scope.launch(block = DispatchLambdaOne(presenter))
        scope.launch(block = EmitLambdaOne(presenter))
        scope.launch(block = DispatchLambdaTwo(presenter))
        scope.launch(block = EmitLambdaTwo(presenter))
        scope.launch(block = DispatchLambdaThree(presenter))
        scope.launch(block = DispatchLambdaFour(presenter))
        scope.launch(block = EmitLambdaThree(presenter))
        scope.launch(block = DispatchLambdaFive(presenter))
    }
}
