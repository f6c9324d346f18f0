/*
 * Decides where the app opens on launch, starts that screen and then finishes itself. onCreate
 * installs the splash screen before super.onCreate and keeps it up while launched is true. It
 * builds a RequestContext from the intent, the preferences and a system setting, then picks one
 * route in a when block. openMainActivity serves two of the routes, and only the route that skips
 * onboarding clears the first_start preference.
 */
package it.mivenia.android

import app.login.UserManager
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.content.edit
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import host.HostActivity
import parcel.ParcelUtils
import helpers.ActionBarHelper
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import launch.RequestContext
import push.SearchPush
import app.map.search2.DelegatingHelper

@SuppressLint("LanguageAwareActivity")
class LaunchActivity : HostActivity() {

    /**
     * Read by the splash keep-on-screen condition; it starts true and is set false only after
     * routing has started the next activity.
     */
    @JvmField var launched = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // From Android 12 (API 31) up the platform splash screen is used; older versions fall
        // back to the library's own.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // The splash screen stays visible until the launch routing below is done.
        splashScreen.setKeepOnScreenCondition { launched }
        // The setting is compared with "true", so an absent setting (null) or any other text gives
        // false; the push flag is false when the extra is missing.
        with(
            RequestContext(
                this,
                DelegatingHelper(this),
                ActionBarHelper.getUserManager(this),
                Settings.System.getString(
                    contentResolver,
                    "firebase.test.lab"
                ) == "true",
                intent.getBooleanExtra("arg_start_search_from_push", false)
            )
        ) {
            val preferencesHelper = helper as DelegatingHelper
            val launchActivity = activity as LaunchActivity
            // Routes to the onboarding, a search push, Immo Pro or the main screen.
            when {
                // Branch order sets priority: while first_start is absent or true, this branch
                // wins even for a search push, and the push extras are not passed on.
                preferencesHelper.preferences().getBoolean("first_start", true) -> {
                    if (ServiceLocator.getConfig().isOnBoardingEnabled && !isTestLab) {
                        launchActivity.startActivity(Intent(launchActivity, OnBoardingActivity::class.java))
                    } else {
                        // Cleared so the next launch moves past this branch; the onboarding route
                        // above leaves the flag as it is.
                        preferencesHelper.preferences().edit {
                            putBoolean("first_start", false)
                        }
                        launchActivity.openMainActivity()
                    }
                }
                startSearchFromPush -> {
                    launchActivity.startActivity(
                        Intent(launchActivity, MainActivity::class.java).apply {
                            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the stack
                            // instead of stacking another one.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("arg_start_search_from_push", true)
                            // Exactly one payload is forwarded: the grouped-notification string
                            // when that extra exists, otherwise the SearchPush parcel, which may
                            // be null.
                            if (launchActivity.intent.hasExtra("are_grouped_notification")) {
                                putExtra(
                                    "are_grouped_notification",
                                    launchActivity.intent.getStringExtra("are_grouped_notification")
                                )
                            } else {
                                putExtra(
                                    "search_push_data",
                                    ParcelUtils.getParcelableExtra(
                                        launchActivity.intent,
                                        "search_push_data",
                                        SearchPush::class.java
                                    ) as SearchPush?
                                )
                            }
                        }
                    )
                }
                (userManager as UserManager).isLoggedIn -> {
                    // The action name is built from the package name, and setPackage limits
                    // delivery to components of this app.
                    val proIntent = Intent("${launchActivity.packageName}.ACTION_OPEN_IMMO_PRO")
                    proIntent.setPackage(launchActivity.packageName)
                    launchActivity.startActivity(proIntent)
                }
                else -> launchActivity.openMainActivity()
            }
        }
        // Cleared only after the chosen activity has been started so the splash can go away;
        // finish removes this activity so back does not return to it.
        launched = false
        finish()
    }

    /**
     * Uses the same reuse flags as the push route and copies restart_app only when this activity's
     * intent carries it; inside apply, intent resolves to the activity's intent because Intent has
     * no such property.
     */
    fun openMainActivity() {
        startActivity(
            Intent(this, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .apply { intent?.takeIf { it.hasExtra("restart_app") }?.let {
                    putExtra("restart_app", it.getStringExtra("restart_app"))
                } }
        )
    }
}
