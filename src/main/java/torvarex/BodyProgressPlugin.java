package torvarex;

public final class BodyProgressPlugin {
    /**
     * The companion is Ktor's BodyProgress plugin companion.
     */
    public static final io.ktor.client.plugins.BodyProgress.Plugin priority = io.ktor.client.plugins.BodyProgress.Plugin;

    /**
     * Attribute key under the name "BodyProgress".
     */
    public static final io.ktor.util.AttributeKey key = new io.ktor.util.AttributeKey("BodyProgress");
}
