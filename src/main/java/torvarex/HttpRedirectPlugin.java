/*
 * Groups Ktor's HttpRedirect plugin companion with an attribute key named HttpRedirect and a
 * shared event definition.
 */
package torvarex;

public final class HttpRedirectPlugin {
    /**
     * The companion is Ktor's HttpRedirect plugin companion.
     */
    public static final io.ktor.client.plugins.HttpRedirect.Plugin priority = io.ktor.client.plugins.HttpRedirect.Plugin;

    public static final io.ktor.util.AttributeKey key = new io.ktor.util.AttributeKey("HttpRedirect");

    public static final io.ktor.events.EventDefinition redirectLimit = new io.ktor.events.EventDefinition();
}
