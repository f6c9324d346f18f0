package loginflow

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import login.LoginRequest

/** Opens the login screen from the screens that need a logged-in user. */
object LoginLauncher {

    /**
     * Opens the login screen for [request] through [launcher], which hands its result back to the
     * screen that registered it; the login screen fades in over [activity].
     */
    @JvmStatic
    fun launch(launcher: ActivityResultLauncher<in LoginRequest>, request: LoginRequest, activity: Activity) {
        launcher.launch(request, ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out))
    }
}
