package app.login

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.tracking.PublishAccessEvent
import it.mivenia.android.profile.login.LoginActivity

/**
 * Starts the login of the flow to publish an ad, from [activity], through [launcher], whose result
 * continues the flow; [publisher] tells the flow's screens when the user is signed in.
 */
class LoginActionHandler(
    @JvmField val publisher: PublishAccessEvent,
    private val launcher: ActivityResultLauncher<Any>,
    private val activity: FragmentActivity,
) : () -> Unit {

    override fun invoke() {
        launcher.launch(Intent(activity, LoginActivity::class.java))
    }
}
