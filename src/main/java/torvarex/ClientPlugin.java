package torvarex;

import kotlin.jvm.functions.Function1;

/**
 * Plugin contract: the key it registers under, install, and intercept.
 */
public interface ClientPlugin {
    void intercept(Object obj, client.HttpClient scope);

    attribute.AttributeKey getKey();

    Object install(Function1 configure);
}
