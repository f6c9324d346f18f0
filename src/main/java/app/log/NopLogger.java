/*
 * Shared logger whose log does nothing and whose name is always "NOP". INSTANCE is created once,
 * when the class initializes.
 */
package app.log;

public final class NopLogger extends AbstractNopLogger {
    public static final NopLogger INSTANCE;
    private static final long serialVersionUID = -517220405410904473L;

    @Override
    public final void log() {
    }

    @Override
    public final String getName() {
        return "NOP";
    }

    static {
        NopLogger nopLogger = new NopLogger();
        INSTANCE = nopLogger;
    }
}
