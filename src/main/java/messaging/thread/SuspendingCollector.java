package messaging.thread;

import Ui.E0_2;
import Ui.h_2;
import Ui.i_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Flow that wraps each downstream collector in a ThreadStateCollector sharing one presenter. Kind
 * 0 selects mode 1, and every other kind selects mode 2.
 */
public final class SuspendingCollector implements h_2 {
    public final int kind;
    public final E0_2 flow;
    public final ThreadDetailPresenter transformer;

    public SuspendingCollector(E0_2 stateFlow, ThreadDetailPresenter threadDetailPresenter, int kind) {
        this.kind = kind;
        this.flow = stateFlow;
        this.transformer = threadDetailPresenter;
    }

    @Override // Ui.h_2
    public final Object a(i_2 flowCollector, Continuation continuation) {
        ThreadStateCollector threadStateCollector;
        switch (kind) {
            case 0:
                threadStateCollector = new ThreadStateCollector(flowCollector, this.transformer, 1);
                break;
            default:
                threadStateCollector = new ThreadStateCollector(flowCollector, this.transformer, 2);
                break;
        }
        // The inner call's return value is dropped. COROUTINE_SUSPENDED is returned no matter what
        // it was.
        this.flow.a(threadStateCollector, continuation);
        // Collecting the state flow never completes normally
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
