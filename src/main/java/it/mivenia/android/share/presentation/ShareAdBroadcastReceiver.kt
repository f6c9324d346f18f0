/*
 * Records which app the user picked from a share chooser. It reads the chosen ComponentName from
 * the broadcast, resolves that package's user-visible label through PackageManager and sends it to
 * analytics as a ContentEvent. Nothing is tracked when the context or the chosen component is
 * missing.
 */
package it.mivenia.android.share.presentation

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import compat.getParcelableCompat
import app.ads.analytics.ContentEvent
import app.logging.AppLogger
import user.tracking.AnalyticsManager

class ShareAdBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // Retrieve the component's name of the selected application
        val selectedComponent: ComponentName? = intent?.getParcelableCompat(
            Intent.EXTRA_CHOSEN_COMPONENT,
            ComponentName::class.java
        )

        if (context != null && selectedComponent != null) {
            val packageName = selectedComponent.packageName
            val packageManager = context.applicationContext.packageManager

            // Use the application label instead of the package name
            val applicationName = try {
                // API 33 and later use the ApplicationInfoFlags overload; flags of 0 request no
                // extra data in either branch.
                val appInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.getApplicationInfo(
                        packageName,
                        PackageManager.ApplicationInfoFlags.of(0)
                    )
                } else {
                    packageManager.getApplicationInfo(packageName, 0)
                }

                packageManager.getApplicationLabel(appInfo).toString()
            } catch (exception: PackageManager.NameNotFoundException) {
                // A package that cannot be resolved is logged and then tracked under the label
                // "unknown" instead of stopping the receiver.
                AppLogger.logThrowable("ShareAdBroadcastReceiver", exception)
                "unknown"
            }

            AnalyticsManager.track(ContentEvent(applicationName))
        }
    }
}
