/*
 * Handles a button press on a dialog shown by the locality picker. Mode 0 cancels the dialog and
 * shows a short message bar over the activity's root view. Any other mode opens the system
 * settings page for this app. If nothing can open that page, the failure is only logged.
 */
package app.locality.search

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.logging.AppLogger
import it.mivenia.android.geo.locality.presentation.SelectLocalityActivity
import app.map.search2.DelegatingHelper
import app.snackbar.MessageBar

class LocalityDialogClickListener(
    val activity: SelectLocalityActivity,
    val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> {
                di.cancel()
                val bar = MessageBar.make(activity.binding.rootView, 2131952476, 0)
                val styler = DelegatingHelper(bar, bar.view)
                // Up to two lines of the message can show before it is cut off.
                styler.setMaxLines(2)
                styler.show()
            }
            else -> {
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package URI makes the settings screen open on this app's own details
                    // page, not on a general list.
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    AppLogger.logError(
                        "SelectLocalityActivity",
                        "Cannot open app's settings activity",
                        e
                    )
                }
            }
        }
    }
}
