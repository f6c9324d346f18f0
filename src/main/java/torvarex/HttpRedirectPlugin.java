package torvarex;

public final class HttpRedirectPlugin {
    /**
     * The companion is built with the value 3 for this plugin.
     */
    public static final PluginCompanion priority = new PluginCompanion(3);

    public static final attribute.AttributeKey key = new attribute.AttributeKey("HttpRedirect");

    public static final app.data.adapter.IndexedAction redirectLimit = new app.data.adapter.IndexedAction(18);
}
