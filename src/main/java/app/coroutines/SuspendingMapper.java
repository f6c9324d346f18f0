package app.coroutines;

import app.locality.search.SearchFlowCollector;

import Ui.E0_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import messages.NetworkFlow;

/**
 * Wraps the downstream collector in a collector chosen by mapper before collecting delegate.
 */
public final class SuspendingMapper implements Flow {
    public final E0_2 delegate;
    public final int mapper;

    public SuspendingMapper(E0_2 delegate, int mapper) {
        this.mapper = mapper;
        this.delegate = delegate;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Values 0 to 3 each pick a SearchFlowCollector with its own tag; any other value,
        // negatives included, uses NetworkFlow.
        switch (this.mapper) {
            case 0:
                this.delegate.a(new SearchFlowCollector(collector, 11), continuation);
                // Always reports suspension and ignores what delegate.a returns.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                this.delegate.a(new SearchFlowCollector(collector, 18), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 2:
                this.delegate.a(new SearchFlowCollector(collector, 21), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 3:
                this.delegate.a(new SearchFlowCollector(collector, 27), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                this.delegate.a(new NetworkFlow(collector, 4), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
