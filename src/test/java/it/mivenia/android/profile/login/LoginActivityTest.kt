package it.mivenia.android.profile.login

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.Window
import app.login.recover.MessageState
import app.login.recover.RecoverPasswordFragment
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import kotlinx.coroutines.flow.StateFlow
import managers.Managers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The email login: a wrong password is refused; the right one signs the backend's user in as the
 * app's current, logged-in user, and the login screen closes with its result.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    private fun logIn(password: String): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        // Login type 2: the email login screen.
        val intent = Intent(app, LoginActivity::class.java).putExtra("loginType", 2)
        val screen = Robolectric.buildActivity(LoginActivity::class.java, intent)
        // The screen checks for window transitions before its window has read its theme.
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<RecoverPasswordFragment>().single()
        form.binding.email.editText!!.setText("demo@example.com")
        form.binding.password.editText!!.setText(password)
        form.binding.button.performClick()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        return activity
    }

    @Test
    fun signsTheUserInWithTheRightPasswordOnly() {
        val refused = logIn("wrong")
        val form = refused.supportFragmentManager.fragments.filterIsInstance<RecoverPasswordFragment>().single()
        assertEquals(MessageState("Wrong email or password"), (form.getViewModel().uiState.flow as StateFlow<*>).value)
        assertTrue(!refused.isFinishing)

        val activity = logIn("demo1234")
        val user = Managers.userManager(activity).getCurrentUser()!!
        assertTrue(user.isLogged)
        assertEquals("demo@example.com", user.email)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
