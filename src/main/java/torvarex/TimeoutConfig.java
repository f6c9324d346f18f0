package torvarex;

public final class TimeoutConfig {
    public static final TimeoutPluginCompanion defaults = new TimeoutPluginCompanion();

    public static final attribute.AttributeKey key = new attribute.AttributeKey("TimeoutPlugin");

    /**
     * Each timeout is a boxed Long, so null is accepted and stored unchanged.
     */
    public final Long connectTimeout;

    public final Long requestTimeout;

    public final Long socketTimeout;

    public TimeoutConfig(Long connectTimeout, Long requestTimeout, Long socketTimeout) {
        this.connectTimeout = connectTimeout;
        this.requestTimeout = requestTimeout;
        this.socketTimeout = socketTimeout;
    }
}
