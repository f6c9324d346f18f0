package config

import org.json.JSONArray
import org.json.JSONObject

/**
 * One stored set of remote config values: the values by key, the rollouts that assigned them and
 * the template version they come from.
 */
class ConfigData(
    val values: JSONObject,
    val rollouts: JSONArray,
    val timestamp: Long
) {
    companion object {
        /** Reads a set stored as {"values": {...}, "rollouts": [...], "timestamp": n}. */
        @JvmStatic
        fun fromJson(json: JSONObject): ConfigData = ConfigData(
            json.optJSONObject("values") ?: JSONObject(),
            json.optJSONArray("rollouts") ?: JSONArray(),
            json.optLong("timestamp", 0L)
        )
    }
}
