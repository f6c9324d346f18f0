package it.mivenia.android.profile.login

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.util.Base64
import android.view.Window
import backend.BackendServer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import it.mivenia.android.AppOnTheBackend
import login.LoginFragment
import login.LoginIntentFactory
import managers.Managers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import user.tracking.EntryPoint

/**
 * The login screen's Google and Facebook buttons. Google's opens Play services' sign-in screen,
 * whose answer (this machine's Google account, with its OpenID token) the host hands back; the
 * Facebook login stand-in answers for this machine's Facebook account. Each answer signs the
 * stand-in's user in through the app's social login, and the login screen closes with its result;
 * a cancelled Google sign-in signs nobody in.
 */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun eachButtonSignsTheUserIn() {
        val google = openLogin()
        val googleButton = google.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().binding.googleLoginButton
        // A sign-in that the user cancels signs nobody in, and the screen stays.
        googleButton.performClick()
        idle(5)
        shadowOf(google).receiveResult(shadowOf(google).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle(5)
        assertFalse(Managers.userManager(google).getCurrentUser()!!.isLogged)
        assertFalse(google.isFinishing)

        googleButton.performClick()
        idle(5)
        val signInScreen = shadowOf(google).nextStartedActivityForResult.intent
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signInScreen.component!!.className)
        val idToken = jwt("""{"sub":"110248495921238986420","email":"demo@example.com","given_name":"Demo","family_name":"User"}""")
        val account = GoogleSignInAccount.zaa(
            "110248495921238986420", idToken, "demo@example.com", "Demo User", "Demo", "User", null,
            System.currentTimeMillis() / 1000 + 3600, "110248495921238986420", emptySet<Scope>(),
        )
        shadowOf(google).receiveResult(
            signInScreen, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS),
        )
        idle(20)
        assertSignedIn(google, "google3:110248495921238986420")

        val facebook = openLogin()
        facebook.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().binding.facebookLoginButton.performClick()
        idle(20)
        assertSignedIn(facebook, "facebook:10000000000001")
    }

    private fun assertSignedIn(screen: LoginActivity, provider: String) {
        val user = Managers.userManager(screen).getCurrentUser()!!
        assertTrue(user.isLogged)
        assertEquals("demo@example.com", user.email)
        val account = BackendServer.state!!.users.values.single()
        assertTrue(account.providers.toString(), provider in account.providers)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    private fun openLogin(): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(LoginActivity::class.java, LoginIntentFactory.createLoginIntent(app, 0, EntryPoint.Menu, 0))
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        return screen.setup().get().also { idle(5) }
    }

    /** An unsigned JWT of [claims], as an OpenID id token's three parts. */
    private fun jwt(claims: String): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return part("""{"alg":"none"}""") + "." + part(claims) + "."
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
