package messaging.thread

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches each collector in its own coroutine of the given scope.
 */
class LaunchCollectors(private val presenter: ThreadDetailFragment) {
    /**
     * Each launch returns at once, so this returns before any collector finishes. All collectors
     * run concurrently in one scope and are cancelled together with it. Launch order does not fix
     * the order in which they first run. The scope's job decides whether one failing collector
     * cancels the others.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { ThreadFlowCollectLambda(presenter).invoke() }
        scope.launch { AwaitLambdaOne(presenter).invoke() }
        scope.launch { AwaitLambdaTwo(presenter).invoke() }
        scope.launch { DispatchLambdaSix(presenter).invoke() }
        scope.launch { DispatchLambdaSeven(presenter).invoke() }
        scope.launch { EmitLambdaFour(presenter).invoke() }
        scope.launch { DispatchLambdaEight(presenter).invoke() }
        scope.launch { PostDeferredUpdate(presenter).invoke() }
        scope.launch { CollectMessages(presenter).invoke() }
        scope.launch { CollectLoadStates(presenter).invoke() }
        scope.launch { StateCollectLambda(presenter).invoke() }
        scope.launch { DispatchLambdaOne(presenter).invoke() }
        scope.launch { EmitLambdaOne(presenter).invoke() }
        scope.launch { DispatchLambdaTwo(presenter).invoke() }
        scope.launch { EmitLambdaTwo(presenter).invoke() }
        scope.launch { DispatchLambdaThree(presenter).invoke() }
        scope.launch { DispatchLambdaFour(presenter).invoke() }
        scope.launch { EmitLambdaThree(presenter).invoke() }
        scope.launch { DispatchLambdaFive(presenter).invoke() }
    }
}
