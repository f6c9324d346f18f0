/*
 * Runs one of two Didomi callbacks chosen by kind. Kind 0 forwards readiness to the wrapper. Any
 * other kind logs an error, initializes the SDK again from the wrapper's application and
 * parameters, then registers a fresh kind-0 task, so the retry still ends in onDidomiReady.
 */
package app.consent;

import app.logging.AppLogger;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;

public final class DidomiInitTask implements DidomiCallable {
    public final int kind;
    public final DidomiWrapper wrapper;

    public DidomiInitTask(DidomiWrapper didomiWrapper, int i) {
        this.kind = i;
        this.wrapper = didomiWrapper;
    }

    @Override
    public final void call() {
        try {
            switch (this.kind) {
                case 0:
                    this.wrapper.onDidomiReady();
                    return;
                default: {
                    AppLogger.error("DidomiWrapper", "Error getting Didomi ready", null);
                    DidomiWrapper didomiWrapper = this.wrapper;
                    Didomi didomi = didomiWrapper.getDidomi();
                    didomi.initialize(didomiWrapper.getApplication(), didomiWrapper.getInitializeParameters());
                    // The new task is kind 0, so once the SDK is ready the wrapper is notified,
                    // and this callback does not start another initialize of its own.
                    didomi.onReady(new DidomiInitTask(didomiWrapper, 0));
                    return;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the Didomi SDK without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
