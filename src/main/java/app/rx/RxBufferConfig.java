package app.rx;

/**
 * The size is at least 1 and defaults to 128 when the property is unset.
 */
public abstract class RxBufferConfig {
    static {
        // reads the configured buffer size; the result is not kept
        Math.max(1, Integer.getInteger("rx2.buffer-size", 128).intValue());
    }
}
