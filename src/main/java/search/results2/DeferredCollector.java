/*
 * A Flow that, when collected, feeds a read-only source into a ViewModelCollector. That collector
 * receives the downstream collector and the SearchResultsViewModel. The kind picks the mode handed
 * to ViewModelCollector. Collection always reports suspension, whatever the source's collect
 * returns.
 */
package search.results2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DeferredCollector implements kotlinx.coroutines.flow.Flow {
    /**
     * 0 selects ViewModelCollector mode 0; any other value selects mode 1.
     */
    public final int kind;
    public final flow.ReadOnlyFlow source;
    public final SearchResultsViewModel target;

    public DeferredCollector(flow.ReadOnlyFlow source, SearchResultsViewModel target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        switch (this.kind) {
            case 0:
                {
                    // The forwarding collector is built anew for each collect call, so separate
                    // collections share no collector state.
                    ViewModelCollector forwarding = new ViewModelCollector(collector, this.target, 0);
                    this.source.collect(forwarding, continuation);
                    // The source never completes normally
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            default:
                {
                    ViewModelCollector forwarding = new ViewModelCollector(collector, this.target, 1);
                    this.source.collect(forwarding, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
        }
    }
}
