/*
 * Base for no-op loggers whose final toString reports the runtime class name followed by "(NOP)".
 */
package app.log;

public abstract class AbstractNopLogger extends NopLoggerBase {
    private static final long serialVersionUID = 9044267456635152283L;

    @Override
    public final String toString() {
        return getClass().getName() + "(NOP)";
    }
}
