/*
 * Wraps another Flow so that each collection runs through a SearchFlowCollector placed in front of
 * the downstream collector. The variant chosen at construction sets which code that wrapper
 * receives. The wrapper returns the delegate's suspension marker unchanged, so a suspended
 * collection resumes normally.
 */
package app.address.search;

import app.locality.search.SearchFlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowCollectorMapper implements kotlinx.coroutines.flow.Flow {
    /**
     * Selects the wrapper code: 0 passes 16 to SearchFlowCollector, and any other value passes 19.
     */
    public final int variant;
    public final kotlinx.coroutines.flow.Flow delegate;

    public FlowCollectorMapper(kotlinx.coroutines.flow.Flow delegate, int variant) {
        this.variant = variant;
        this.delegate = delegate;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        switch (this.variant) {
            case 0:
                Object collected = this.delegate.collect(new SearchFlowCollector(collector, 16), continuation);
                // A suspended delegate must hand the marker back up so the caller waits for
                // resumption; any other result means collection finished, reported as Unit.
                if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collected;
                }
                return Unit.INSTANCE;
            default:
                Object collected2 = this.delegate.collect(new SearchFlowCollector(collector, 19), continuation);
                if (collected2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collected2;
                }
                return Unit.INSTANCE;
        }
    }
}
