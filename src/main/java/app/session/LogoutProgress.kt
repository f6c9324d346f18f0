package app.session

import android.app.Activity
import android.app.Dialog

/** The progress [dialog] that [activity] shows while the user logs out; [hide] takes it away. */
class LogoutProgress(val activity: Activity, private val dialog: Dialog) {

    fun hide() {
        dialog.dismiss()
    }
}
