/*
 * Re-exposes a FlowAdapter as a Flow. collect wraps the downstream collector in a
 * SearchFlowCollector whose variant is picked by kind (0→1, 1→3, 2→26, any other→28) and collects
 * the source through it. The source's result is passed back only when it is COROUTINE_SUSPENDED,
 * so the caller's coroutine stays parked. Any other result means collection finished, and Unit is
 * returned.
 */
package app.locality.search;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.homepage.FlowAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowCollectorAdapter implements Flow {
    public final int kind;
    public final FlowAdapter flow;

    public FlowCollectorAdapter(FlowAdapter flow, int i) {
        this.kind = i;
        this.flow = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Object result = this.flow.collect(new SearchFlowCollector(flowCollector, 1), continuation);
                // This is checked by identity against the marker singleton; without this early
                // return, a suspended collection would be reported to the caller as completed.
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return unit;
            }
            case 1: {
                Object result = this.flow.collect(new SearchFlowCollector(flowCollector, 3), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return unit;
            }
            case 2: {
                Object result = this.flow.collect(new SearchFlowCollector(flowCollector, 26), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return unit;
            }
            default: {
                Object result = this.flow.collect(new SearchFlowCollector(flowCollector, 28), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return unit;
            }
        }
    }
}
