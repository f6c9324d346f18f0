package P6

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import org.json.JSONObject

/**
 * Stand-in for the transform that Firebase Crashlytics applies to a settings file of an unknown
 * version, which the library keeps package-private: the JSON is not read and the default settings
 * apply, cached for an hour from now.
 */
class f_2 : F6.f_2 {

    override fun b(currentTimeProvider: CurrentTimeProvider, json: JSONObject): Settings =
        Settings(
            currentTimeProvider.currentTimeMillis + 3600 * 1000L,
            Settings.SessionData(8, 4),
            Settings.FeatureFlagData(true, false, false),
            0,
            3600,
            10.0,
            1.2,
            60,
        )
}
