/*
 * Carries three optional timeouts (connect, request and socket), alongside Ktor's HttpTimeout
 * companion and an attribute key named TimeoutPlugin.
 */
package torvarex;

public final class TimeoutConfig {
    public static final io.ktor.client.plugins.HttpTimeout.Plugin defaults = io.ktor.client.plugins.HttpTimeout.Plugin;

    public static final io.ktor.util.AttributeKey key = new io.ktor.util.AttributeKey("TimeoutPlugin");

    /**
     * Each timeout is a nullable Long, stored exactly as passed, so null stays null.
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
