package Q8

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import org.json.JSONObject

/**
 * Stand-in for the transform that Firebase Crashlytics applies to a version 3 settings file, which
 * the library keeps package-private: each value is read from the JSON, with the library's default
 * where it is absent, and the settings are cached for their cache duration from now.
 */
class a_2 : F6.f_2 {

    override fun b(currentTimeProvider: CurrentTimeProvider, json: JSONObject): Settings {
        val cacheDuration = json.optInt("cache_duration", 3600)
        val session = json.optJSONObject("session") ?: JSONObject()
        val features = json.optJSONObject("features") ?: JSONObject()
        return Settings(
            currentTimeProvider.currentTimeMillis + cacheDuration * 1000L,
            Settings.SessionData(
                session.optInt("max_custom_exception_events", 8),
                session.optInt("max_complete_sessions_count", 4),
            ),
            Settings.FeatureFlagData(
                features.optBoolean("collect_reports", true),
                features.optBoolean("collect_anrs", false),
                features.optBoolean("collect_build_ids", false),
            ),
            json.optInt("settings_version", 3),
            cacheDuration,
            json.optDouble("on_demand_upload_rate_per_minute", 10.0),
            json.optDouble("on_demand_backoff_base", 1.2),
            json.optInt("on_demand_backoff_step_duration_seconds", 60),
        )
    }
}
