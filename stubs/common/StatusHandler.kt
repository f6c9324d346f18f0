// Stands in for Firebase Crashlytics' SettingsJsonTransform
// (com.google.firebase.crashlytics.internal.settings), which the library keeps package-private,
// under the name that the minified code gave it, for the settings of the version-2 file.
package common

import org.json.JSONObject
import settings.Settings

/** Builds the settings of one version of the settings file from its JSON. */
interface StatusHandler {
    fun buildFromJson(c: TimeProvider, `object`: JSONObject): Settings
}
