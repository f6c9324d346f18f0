package torvarex;

public final class RequestLifecycleKeys {
    /**
     * The companion is built with the value 4 for this plugin.
     */
    public static final PluginCompanion priority = new PluginCompanion(4);

    public static final attribute.AttributeKey key = new attribute.AttributeKey("RequestLifecycle");
}
