/*
 * Re-exposes a SharedFlow as a Flow whose collect wraps the downstream collector in a transforming
 * collector chosen by kind. Kinds 0 to 11 use SearchFlowCollector, and kinds 12 to 18 use
 * NetworkFlow, each with its own variant number. Any kind above 18, or any negative kind, falls to
 * NetworkFlow variant 10. The value returned by the inner collect is discarded, and the suspension
 * marker is returned in its place.
 */
package app.locality.search;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import messages.NetworkFlow;

public final class SuspendCallAdapter implements Flow {
    public final int kind;
    public final SharedFlow flow;

    /**
     * kind is fixed at construction and decides the collector used on every later collect call, so
     * one instance always wraps the same way.
     */
    public SuspendCallAdapter(SharedFlow readOnlyFlow, int i) {
        this.kind = i;
        this.flow = readOnlyFlow;
    }

    // The wrapped flow never completes normally, so collection always stays suspended
    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // For example, kind 4 builds SearchFlowCollector variant 12 and kind 14 builds NetworkFlow
        // variant 5. The SearchFlowCollector variants used here (0, 2, 9, 10, 12 to 15, 22 to 25)
        // do not overlap the ones FlowCollectorAdapter uses (1, 3, 26, 28).
        switch (this.kind) {
            case 0:
                this.flow.collect(new SearchFlowCollector(flowCollector, 0), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                this.flow.collect(new SearchFlowCollector(flowCollector, 2), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 2:
                this.flow.collect(new SearchFlowCollector(flowCollector, 9), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 3:
                this.flow.collect(new SearchFlowCollector(flowCollector, 10), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 4:
                this.flow.collect(new SearchFlowCollector(flowCollector, 12), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 5:
                this.flow.collect(new SearchFlowCollector(flowCollector, 13), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 6:
                this.flow.collect(new SearchFlowCollector(flowCollector, 14), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 7:
                this.flow.collect(new SearchFlowCollector(flowCollector, 15), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 8:
                this.flow.collect(new SearchFlowCollector(flowCollector, 22), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 9:
                this.flow.collect(new SearchFlowCollector(flowCollector, 23), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 10:
                this.flow.collect(new SearchFlowCollector(flowCollector, 24), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 11:
                this.flow.collect(new SearchFlowCollector(flowCollector, 25), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 12:
                // From kind 12 the wrapper switches to NetworkFlow, whose variant numbers (0, 3, 5
                // to 10) run independently of the SearchFlowCollector ones above.
                this.flow.collect(new NetworkFlow(flowCollector, 0), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 13:
                this.flow.collect(new NetworkFlow(flowCollector, 3), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 14:
                this.flow.collect(new NetworkFlow(flowCollector, 5), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 15:
                this.flow.collect(new NetworkFlow(flowCollector, 6), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 16:
                this.flow.collect(new NetworkFlow(flowCollector, 7), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 17:
                this.flow.collect(new NetworkFlow(flowCollector, 8), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 18:
                this.flow.collect(new NetworkFlow(flowCollector, 9), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            default:
                // This branch catches every kind not matched above, including 19 and negative
                // values, so no kind is rejected.
                this.flow.collect(new NetworkFlow(flowCollector, 10), continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }
}
