/*
 * Reports any uncaught exception from the coroutines this handler is attached to through
 * reportErrorWithMetrics, under a fixed message and metric name. It passes the throwable, its
 * stack trace as text and an ErrorForward built around the same throwable.
 */
package analytics.client;

import app.forward.ErrorForward;

import com.segment.analytics.kotlin.core.ErrorsKt;

import kotlin.ExceptionsKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AnalyticsExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public AnalyticsExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable e) {
        // The coroutine context argument is ignored, so the report is the same whichever coroutine
        // failed.
        ErrorsKt.reportErrorWithMetrics(null, e, "Caught Exception in Analytics Scope", "analytics_mobile.invoke.error", ExceptionsKt.stackTraceToString(e),
                new ErrorForward(e, 29));
    }
}
