/*
 * Captures the method, URL, headers and attributes of a Ktor request data object at construction
 * and serves them through the PluginSession getters. The coroutine context is instead read from
 * the wrapped client call each time it is asked for.
 */
package pipeline;

import io.ktor.http.Url;
import io.ktor.http.HttpMethod;
import io.ktor.http.Headers;
import io.ktor.client.request.HttpRequestData;
import kotlin.coroutines.CoroutineContext;


public final class PluginSessionImpl implements PluginSession {
    public final io.ktor.client.call.HttpClientCall host;
    public final HttpMethod settings;
    public final Url engine;
    public final Headers monitor;
    public final io.ktor.util.Attributes attributes;

    public PluginSessionImpl(io.ktor.client.call.HttpClientCall host, HttpRequestData contract) {
        super();
        this.host = host;

        // contract must not be null. Its four values are read once here, so the getters return
        // these stored references rather than re-reading contract.
        this.settings = contract.getMethod();
        this.engine = contract.getUrl();
        this.monitor = contract.getHeaders();
        this.attributes = contract.getAttributes();
    }

    @Override
    public HttpMethod getSettings() {
        return this.settings;
    }

    @Override
    public io.ktor.util.Attributes getAttributes() {
        return this.attributes;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // This delegates instead of storing, so the scope always reflects the call's current
        // context.
        return host.getCoroutineContext();
    }

    @Override
    public Headers getHeaders() {
        return this.monitor;
    }

    @Override
    public Url getEngine() {
        return this.engine;
    }
}
