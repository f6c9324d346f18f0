/*
 * Combines an HTTP message and a coroutine scope with accessors for an HTTP method, a URL and
 * attributes. getSettings yields the method and getEngine the URL.
 */
package pipeline;

import io.ktor.http.Url;
import io.ktor.http.HttpMethod;
import io.ktor.http.HttpMessage;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;


public interface PluginSession extends HttpMessage, CoroutineScope {
    public HttpMethod getSettings();

    public abstract io.ktor.util.Attributes getAttributes();

    @Override
    public abstract CoroutineContext getCoroutineContext();

    public Url getEngine();
}
