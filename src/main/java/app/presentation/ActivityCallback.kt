package app.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * The action of the screen that tells the app cannot be used: opens the page of the app in the
 * store of [activity]'s device, where the update is. [kind] is the number of this action among the
 * screen's callbacks (3).
 */
class ActivityCallback(private val activity: Activity, val kind: Int) : () -> Unit {

    override fun invoke() {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
