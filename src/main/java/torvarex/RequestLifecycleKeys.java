/*
 * Pairs Ktor's HttpRequestLifecycle plugin companion with an attribute key named RequestLifecycle.
 */
package torvarex;

public final class RequestLifecycleKeys {
    /**
     * The companion is Ktor's HttpRequestLifecycle plugin companion.
     */
    public static final io.ktor.client.plugins.HttpRequestLifecycle.Plugin priority = io.ktor.client.plugins.HttpRequestLifecycle.Plugin;

    public static final io.ktor.util.AttributeKey key = new io.ktor.util.AttributeKey("RequestLifecycle");
}
