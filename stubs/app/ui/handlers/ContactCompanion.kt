// Stands in for the Facebook SDK's FetchedAppSettingsManager (com.facebook.internal) as the copied
// app-events code asks it: the settings fetched for the Facebook app id that the manifest of the
// context's application names (see settings.AppSettingsManager: no server here fetches any).
package app.ui.handlers

import android.content.Context
import android.content.pm.PackageManager
import settings.AppSettingsManager

object ContactCompanion {

    /**
     * The settings fetched for the app id of [context]'s manifest, or null when none were; with
     * [forceRequery] the SDK would ask its server again, which this stand-in has not.
     */
    @JvmStatic
    fun getAppSettings(context: Context, forceRequery: Boolean): AppSettingsManager.AppSettings? {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return AppSettingsManager.getAppSettings(info.metaData?.get("com.facebook.sdk.ApplicationId")?.toString())
    }
}
