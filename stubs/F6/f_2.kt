package F6

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import com.google.firebase.crashlytics.internal.settings.Settings
import org.json.JSONObject

/**
 * Stands for Firebase Crashlytics' SettingsJsonTransform, which the library keeps package-private:
 * [b] builds the settings of one settings-file version from its JSON, reading the time from the
 * given provider.
 */
fun interface f_2 {

    fun b(currentTimeProvider: CurrentTimeProvider, json: JSONObject): Settings
}
