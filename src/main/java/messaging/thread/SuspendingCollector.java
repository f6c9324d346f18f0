/*
 * Flow that relays a StateFlow through a wrapping collector built by ThreadStateCollector.invoke
 * with the presenter, choosing mode 1 or 2 from kind. collect builds the wrapper, hands it to the
 * state flow and returns the coroutine-suspended marker.
 */
package messaging.thread;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendingCollector implements Flow {
    public final int kind;
    public final StateFlow flow;
    public final ThreadDetailPresenter transformer;

    public SuspendingCollector(StateFlow stateFlow, ThreadDetailPresenter threadDetailPresenter, int kind) {
        this.kind = kind;
        this.flow = stateFlow;
        this.transformer = threadDetailPresenter;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        FlowCollector threadStateCollector;
        // Example: kind 0 builds the wrapper with argument 1, while kind 1 or kind -3 both fall to
        // default and pass 2.
        switch (kind) {
            case 0:
                threadStateCollector = ThreadStateCollector.invoke(flowCollector, this.transformer, 1);
                break;
            default:
                threadStateCollector = ThreadStateCollector.invoke(flowCollector, this.transformer, 2);
                break;
        }
        this.flow.collect(threadStateCollector, continuation);
        // Collecting the state flow never completes normally
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
