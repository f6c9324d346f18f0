package torvarex;

import java.util.ArrayList;

public final class HttpSendPlugin {
    /**
     * The companion is built with the value 5 for this plugin.
     */
    public static final PluginCompanion priority = new PluginCompanion(5);

    public final ArrayList interceptors = new ArrayList();

    /**
     * Attribute key under the name "HttpSend".
     */
    public static final attribute.AttributeKey key = new attribute.AttributeKey("HttpSend");
}
