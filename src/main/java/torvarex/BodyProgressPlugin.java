package torvarex;

public final class BodyProgressPlugin {
    /**
     * The companion is built with the value 0 for this plugin.
     */
    public static final PluginCompanion priority = new PluginCompanion(0);

    /**
     * Attribute key under the name "BodyProgress".
     */
    public static final attribute.AttributeKey key = new attribute.AttributeKey("BodyProgress");
}
