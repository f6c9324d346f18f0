package actionbar

import android.content.Context
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.account.ProfileLoader
import app.login.UserManager
import app.map.search2.DelegatingHelper
import app.tracking.TrackingDelegate
import coroutines.CoroutineDispatchers
import injection.AccountInjection

/** Builds what the account, profile and messaging screens need from a context. */
object ActionBarHelper {

    /** The users of the device and their session. */
    @JvmStatic
    fun getUserManager(context: Context): UserManager = helpers.ActionBarHelper.getUserManager(context)

    /** The app's feature flags and settings. */
    @JvmStatic
    fun getFlagsProvider(context: Context): DelegatingHelper = app.helpers.AppUtils.createFlagsProvider(context)

    /** The repository of the user's account and profile. */
    @JvmStatic
    fun getProfileHelper(context: Context): TrackingDelegate = AccountInjection.accountRepository(context)

    /** The repository of the user's account, whose profile renews the session: see [buildHelper]. */
    @JvmStatic
    fun createContext(context: Context): TrackingDelegate = getProfileHelper(context)

    /** What loads the user's profile with a new access token, through [repository]. */
    @JvmStatic
    fun buildHelper(repository: TrackingDelegate, session: DelegatingHelper): ProfileLoader =
        ProfileLoader(repository, session, CoroutineDispatchers())

    /** The social login of the user's account, as the login screen runs it. */
    @JvmStatic
    fun getMessageProvider(context: Context): auth.LoginModel = auth.SocialLogin(getProfileHelper(context))

    /** The action bar of [fragment]'s activity, or null when it has none. */
    @JvmStatic
    fun getSupportActionBar(fragment: Fragment): ActionBar? =
        (fragment.activity as? AppCompatActivity)?.supportActionBar
}
