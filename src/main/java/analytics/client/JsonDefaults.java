/*
 * Holds one shared empty JsonObject for callers that need an object with no keys.
 */
package analytics.client;

import kotlin.collections.EmptyList;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonObject;

public abstract class JsonDefaults {
    public static final JsonObject DEFAULT = new JsonObject(kotlin.collections.MapsKt.emptyMap());

    static {
        new JsonArray(EmptyList.INSTANCE);
    }
}
