package navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.logging.AppLogger
import app.login.UserManager
import it.mivenia.android.messaging.thread.presentation.MessagingThreadDetailActivity
import messaging2.MessagingThread

/**
 * Opens the app's screens from the menu and the messaging screens.
 */
object ActionBarHelper {

    /** The intent of the detail of a messaging [thread], which reads it under "arg_thread". */
    @JvmStatic
    fun createIntent(context: Context, thread: MessagingThread): Intent =
        Intent(context, MessagingThreadDetailActivity::class.java).putExtra("arg_thread", thread)

    /**
     * Starts [intent] from [fragment]; when no app can handle it, the failure is logged and
     * nothing opens.
     */
    @JvmStatic
    fun startActivitySafely(fragment: Fragment, intent: Intent) {
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException("ActionBarHelper", e)
        }
    }

    /** The user manager that the menu's flows check before they open a screen. */
    @JvmStatic
    fun getNavigationHandler(activity: FragmentActivity): UserManager =
        helpers.ActionBarHelper.getUserManager(activity)
}
