/*
 * Flow that collects the given StateFlow through a wrapping collector chosen by mapper, passing
 * the downstream collector into that wrapper. Values 0 to 3 each build a SearchFlowCollector with
 * its own int argument. Every other value, negative ones included, builds a NetworkFlow with 4.
 * The choice is fixed at construction because mapper is final.
 */
package app.coroutines;

import app.locality.search.SearchFlowCollector;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import messages.NetworkFlow;

public final class SuspendingMapper implements Flow {
    public final StateFlow delegate;
    public final int mapper;

    public SuspendingMapper(StateFlow delegate, int mapper) {
        this.mapper = mapper;
        this.delegate = delegate;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Example: mapper 2 builds SearchFlowCollector(collector, 21), and mapper 7 reaches the
        // default branch.
        switch (this.mapper) {
            case 0:
                this.delegate.collect(new SearchFlowCollector(collector, 11), continuation);
                // Always reports suspension and ignores what delegate.collect returns.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                this.delegate.collect(new SearchFlowCollector(collector, 18), continuation);
                // COROUTINE_SUSPENDED tells the caller to wait until the continuation is resumed
                // rather than treating collection as already finished.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 2:
                this.delegate.collect(new SearchFlowCollector(collector, 21), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 3:
                this.delegate.collect(new SearchFlowCollector(collector, 27), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                this.delegate.collect(new NetworkFlow(collector, 4), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
