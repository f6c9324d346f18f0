/*
 * Forwards uncaught exceptions from the attached coroutines to the error callback held by
 * Telemetry.INSTANCE. Each one is wrapped in a new Exception whose message names the telemetry
 * scope and whose cause is the original.
 */
package analytics.client;

import com.segment.analytics.kotlin.core.Telemetry;

import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class TelemetryExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public TelemetryExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable e) {
        Telemetry telemetryHolder = Telemetry.INSTANCE;
        // The callback is read again on every failure, so one set later still takes effect.
        Function1<Throwable, Unit> telemetryCallback = telemetryHolder.getErrorHandler();
        // With no callback set, the exception is dropped. A null message shows as the text null.
        if (telemetryCallback != null) {
            telemetryCallback.invoke(new Exception("Caught Exception in Telemetry Scope: " + e.getMessage(), e));
        }
    }
}
