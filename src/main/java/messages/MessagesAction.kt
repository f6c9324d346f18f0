/*
 * Acts as a no-argument callback whose behaviour depends on the branch code given at construction.
 * Branch 0 starts the login screen through the fragment's result launcher and returns false.
 * Branch 1 builds the fragment's progress dialog. Branch 2 assembles an AdDetailCompanion from the
 * user manager, a branch-0 action and a branch-0 callback. Any other branch asks the fragment's
 * companion to check login.
 */
package messages

import app.login.UserManager
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.util.AppUtils
import app.util3.SdkUtils
import user.tracking.EntryPoint
import it.mivenia.android.profile.login.LoginActivity
import login.LoginIntentFactory

class MessagesAction(
  val fragment: MessagingThreadsFragment,
  val branch: Int
) : Function0<Any?> {
  override fun invoke(): Any? {
    when (branch) {
      0 -> {
        val launcher = fragment.loginLauncher
        val defaultValue: Int = LoginActivity.DEFAULT_VALUE

        fragment.run {
          val entryPoint: EntryPoint = EntryPoint.MessagesList
          val activity: FragmentActivity = requireActivity()
          // The login intent is tagged with the messages-list entry point, and its result comes
          // back through fragment.loginLauncher.
          val intent: Intent = LoginIntentFactory.createLoginIntent(activity, 0,
          entryPoint, 2, null)
          val launchActivity: FragmentActivity = requireActivity()

          AppUtils.launchActivityResult(launcher, intent, launchActivity)
        }

        return false

      }
      1 -> {
        return SdkUtils.createFragmentProgressDialog(fragment)

      }
      2 -> {
        val userManager: UserManager = fragment.userManager
        val callback = MessagesCallback(fragment, 0)
        // The companion receives the branch-0 action, so when it runs that action it opens the
        // login flow above.
        val action = MessagesAction(fragment, 0)
        return AdDetailCompanion(userManager, action, callback)

      }

      else -> {
        fragment.companion.checkLogin()
        return Unit

      }
    }
  }
}
