/*
 * Runs the login flow. The intent's loginType picks the first screen: login, registration,
 * recovery, or registration from a social user. setupData settles that fragment before calling
 * super, and createFragment then returns it. Later screen changes go through showFragment, which
 * clears the back stack and puts the new fragment under the same tag that setupData looks up after
 * the activity is recreated. A successful login starts a core-data sync, notifies observers of the
 * login URI, and returns RESULT_OK with the original loginFrom.
 */
package it.mivenia.android.profile.login

import androidx.activity.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.media.ui.SwitchLambda
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.auth.social.SocialUser
import app.image.ImageLoader
import app.log.AppHelpers
import app.logging.AppLogger
import app.login.recover.RecoverFragment
import parcel.ParcelUtils
import app.registration.RegistrationFragment
import filters.FilterProviderHolder
import app.webview.HostActivityBase
import it.mivenia.android.R
import it.mivenia.android.database.ImmoContentProvider
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import login.AdDetailFragment2
import login.LoginFragment
import login.LoginNavigator
import login.LoginViewModel
import user.tracking.EntryPoint

class LoginActivity : HostActivityBase(1), LoginNavigator {

    /**
     * Define which page of this activity we should open.
     */
    private var loginType: Int = 0
    /**
     * This is where the flow was opened from. It is passed to the login and registration fragments
     * and sent back in the "loginFrom" result extra.
     */
    private var loginFrom: Int = 0

    override fun setupData(savedInstanceState: Bundle?) {
        // Without Play Services, the view model's UI state is set to AdDetailFragment2 before any
        // fragment is chosen.
        if (!ServiceLocator.getAppComponent().isPlayServicesAvailable(this)) viewModel.mutableUiStateFlow.value = AdDetailFragment2

        // Load parameters from intent.
        loginType = intent?.getIntExtra("loginType", 0) ?: 0
        // A missing intent or extra gives 0 for both values, so the flow opens on the plain login
        // fragment.
        loginFrom = intent?.getIntExtra("loginFrom", 0) ?: 0

        // Retrieve the current fragment that should be visible on this activity.
        requestedFragment = savedInstanceState?.let {
            // After recreation, the fragment restored under the "SlidingActivity" tag is reused
            // and a new one is built only if none is found; an unknown loginType throws
            // IllegalStateException here, during setup.
            supportFragmentManager.findFragmentByTag("SlidingActivity") ?: createFragmentForType(loginType)
        } ?: createFragmentForType(loginType)

        // Create sync manager to be used.
        syncManager = AppHelpers.createSyncRepository(applicationContext)

        // Go on with regular calls.
        super.setupData(savedInstanceState)
    }

    /**
     * The fragment requested when the activity was set up.
     */
    private lateinit var requestedFragment: Fragment

    /**
     * Returns the fragment requested for this activity.
     */
    override fun createFragment(): Fragment = requestedFragment

    /**
     * Types 3, 4 and 5 all open registration with the social user read from the intent; for
     * example, loginType 4 gives RegistrationFragment.new(user, entryPoint).
     */
    private fun createFragmentForType(type: Int): Fragment =
        when (type) {
            0 -> LoginFragment.new(loginFrom, entryPoint)
            1 -> RegistrationFragment.new(loginFrom, entryPoint)
            2 -> RecoverFragment.new(entryPoint)
            3, 4, 5 -> {
                val user = ParcelUtils.getParcelable(intent, "user", SocialUser::class.java)
                RegistrationFragment.new(user, entryPoint)
            }

            else -> throw IllegalStateException("Invalid login type")
        }

    /**
     * Sync manager used to force a sync once the login has been
     * completed.
     */
    private lateinit var syncManager: FilterProviderHolder

    /**
     * The order is: sync, then notify the login URI, then set the result, then close. For recovery
     * (type 2) the activity leaves through the back dispatcher instead of calling finish.
     */
    override fun onLoginSuccess(success: Boolean) {
        AppLogger.d("SlidingActivity", "FORCE SYNC after login")
        syncManager.startSyncOnlyCoreData(true, true)
        contentResolver.notifyChange(ImmoContentProvider.loginUri, null)
        val returnIntent = Intent()
        returnIntent.putExtra("loginFrom", loginFrom)
        setResult(Activity.RESULT_OK, returnIntent)

        //close
        if (loginType != 2)
            finish()
        else
            onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Sets the same result as onLoginSuccess, but starts no sync and sends no notification, and
     * outside recovery it closes through ImageLoader.finishActivity.
     */
    override fun finishWithResult() {
        val returnIntent = Intent()
        returnIntent.putExtra("loginFrom", loginFrom)
        setResult(Activity.RESULT_OK, returnIntent)

        if (loginType != 2)
            ImageLoader.finishActivity(this)
        else
            onBackPressedDispatcher.onBackPressed()
    }

    override fun openWebViewFirst() {
        startActivity(WebViewSlidingActivity.createIntent(this))
    }

    override fun openWebViewSecond() = openWebViewFirst()

    override fun openWebViewThird() {
        startActivity(WebViewSlidingActivity.createAlternateIntent(this))
    }

    override fun navigateBack() {
        // Recovery and type 3 close the activity; every other type goes back to a new login
        // fragment, so type 4 returns to LoginFragment.
        if (loginType == 2 || loginType == 3) {
            finish()
        } else {
            showFragment(createFragmentForType(0))
        }
    }

    override fun showFragmentType1() {
        showFragment(createFragmentForType(1))
    }

    override fun showUserLogin(user: SocialUser?) {
        showFragment(RegistrationFragment.new(user, entryPoint))
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.apply {
            // Popping with a null name and the inclusive flag removes every back-stack entry, so
            // the new fragment is the only screen and back does not return to earlier ones.
            popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // The tag must stay "SlidingActivity", because setupData looks up the restored
                // fragment by that tag.
                replace(R.id.fragment_container, fragment, "SlidingActivity")
            }
        }
    }

    /**
     * Read from the intent on every access, and null when there is no intent.
     */
    val entryPoint: EntryPoint?
        get() = intent?.let { ParcelUtils.getParcelable(it, "entry_point", EntryPoint::class.java) }

    private val viewModel by viewModels<LoginViewModel> {
        // The view model is built from the saved state handle by SwitchLambda and then cast to
        // LoginViewModel.
        viewModelFactory { initializer { SwitchLambda(this@LoginActivity, 26)(createSavedStateHandle()) as LoginViewModel } }
    }

    companion object {
        /**
         * The login type and origin used when the intent gives none.
         */
        const val DEFAULT_VALUE = 0
    }
}
