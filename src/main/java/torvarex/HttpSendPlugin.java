/*
 * Pairs Ktor's HttpSend companion and its attribute key with a per-instance list of interceptors
 * that starts empty.
 */
package torvarex;

import java.util.ArrayList;

public final class HttpSendPlugin {
    /**
     * The companion is Ktor's HttpSend plugin companion.
     */
    public static final io.ktor.client.plugins.HttpSend.Plugin priority = io.ktor.client.plugins.HttpSend.Plugin;

    public final ArrayList interceptors = new ArrayList();

    public static final io.ktor.util.AttributeKey key = new io.ktor.util.AttributeKey("HttpSend");
}
