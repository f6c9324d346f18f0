/*
 * Logger, identified by its name, that forwards each log call to a delegate once one is set.
 * Before a delegate is set, a synchronous logger sends calls to NopLogger, which ignores them. An
 * asynchronous logger instead builds a TimestampedEnqueuer the first time it is needed, binds it
 * to this logger, its name and the shared event queue, and reuses it afterwards.
 * isLogMethodAvailable records, on its first call, whether the delegate's class has a public
 * log(LoggingEvent) method.
 */
package app.log;

import app.eventqueue.TimestampedEnqueuer;
import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements logging.NamedLogger {
    public final LinkedBlockingQueue eventQueue;
    /**
     * Volatile, so a delegate set on one thread is seen by log calls made on other threads.
     */
    public volatile logging.NamedLogger delegate;
    public TimestampedEnqueuer fallbackLogger;
    public Boolean logMethodAvailable;
    public Method logMethod;
    public final String name;
    public final boolean synchronous;

    public DelegatingLogger(String str, LinkedBlockingQueue linkedBlockingQueue, boolean z) {
        this.name = str;
        this.eventQueue = linkedBlockingQueue;
        this.synchronous = z;
    }

    @Override
    public void log() {
        logging.NamedLogger logger;
        if (this.delegate != null) {
            logger = this.delegate;
        } else if (this.synchronous) {
            logger = NopLogger.INSTANCE;
        } else {
            if (this.fallbackLogger == null) {
                TimestampedEnqueuer recorder = new TimestampedEnqueuer();
                recorder.source = this;
                recorder.name = this.name;
                recorder.queue = this.eventQueue;
                this.fallbackLogger = recorder;
            }
            logger = this.fallbackLogger;
        }
        logger.log();
    }

    /**
     * The first call reflects on the delegate's class, so it needs a non-null delegate. Later
     * calls return the cached Boolean without looking again, even if the delegate has changed
     * since.
     */
    public boolean isLogMethodAvailable() {
        Boolean bool = this.logMethodAvailable;
        if (bool == null) {
            try {
                this.logMethod = this.delegate.getClass().getMethod("log", org.slf4j.event.LoggingEvent.class);
                this.logMethodAvailable = Boolean.TRUE;
            } catch (NoSuchMethodException unused) {
                this.logMethodAvailable = Boolean.FALSE;
            }
            return this.logMethodAvailable.booleanValue();
        }
        return bool.booleanValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DelegatingLogger delegatingLogger = (DelegatingLogger) obj;
        // Only the name is compared, so two loggers with the same name are equal whatever their
        // delegate or queue; hashCode uses the name for the same reason.
        return this.name.equals(delegatingLogger.name);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }
}
