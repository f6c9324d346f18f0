/*
 * Serializable logger base whose readResolve swaps any deserialized instance for the shared
 * NopLogger.INSTANCE.
 */
package app.log;

import java.io.ObjectStreamException;
import java.io.Serializable;

public abstract class NopLoggerBase implements logging.NamedLogger, Serializable {
    private static final long serialVersionUID = 7535258609338176893L;

    public Object readResolve() throws ObjectStreamException {
        return NopLogger.INSTANCE;
    }
}
