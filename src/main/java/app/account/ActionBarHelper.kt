package app.account

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.advertiser.call.DataWrapper
import app.helpers.AppUtils
import users.UserDao

/** Helps the account screens to their data and to the screens they open. */
object ActionBarHelper {

    /** The users of the app's database: the signed-in one and their changes. */
    @JvmStatic
    fun userPreferences(context: Context): DataWrapper = DataWrapper(UserDao(AppUtils.getMiveniaDb(context)))

    /** Opens the screen of [intent] from [fragment]. */
    @JvmStatic
    fun startActivity(fragment: Fragment, intent: Intent) {
        fragment.startActivity(intent)
    }
}
