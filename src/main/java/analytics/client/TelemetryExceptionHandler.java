package analytics.client;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class TelemetryExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public TelemetryExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable e) {
        TelemetryHolder telemetryHolder = TelemetryHolder.instance;
        TelemetryCallback telemetryCallback = TelemetryHolder.callback;
        // With no callback registered the exception is dropped; the original is kept as the cause
        // so its stack trace survives.
        if (telemetryCallback != null) {
            telemetryCallback.invoke(new Exception("Caught Exception in Telemetry Scope: " + e.getMessage(), e));
        }
    }
}
