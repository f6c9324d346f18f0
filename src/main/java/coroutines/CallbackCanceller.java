/*
 * Disposing removes the host handler's pending posts of the callback, so a Runnable that has not
 * yet run never runs; one that already ran is unaffected.
 */
package coroutines;

import coroutinecore.Disposable;

public final class CallbackCanceller implements Disposable {
    public final MainDispatcher host;
    public final Runnable callback;

    public CallbackCanceller(MainDispatcher host, Runnable callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        this.host.handler.removeCallbacks(this.callback);
    }
}
