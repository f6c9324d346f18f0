package it.mivenia.android.profile.login

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import app.login.recover.RecoverPasswordFragment
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.R
import login.LoginFragment
import login.LoginIntentFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import user.tracking.EntryPoint

/**
 * The password recovery, reached as a new user reaches it: the login screen's "Log in with email",
 * then "Forgot your password?". A malformed and an empty address are refused under the field; the
 * address of the stand-in's user sends its request, and the sent instructions are told, for a second
 * request as well. The login form's field errors go once their fields are put right.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun recoversThePasswordOfAnAddressAndRefusesAMalformedOne() {
        val app = RuntimeEnvironment.getApplication()
        // As the More tab's login row opens it: the login screen, type 0.
        val screen = Robolectric.buildActivity(LoginActivity::class.java, LoginIntentFactory.createLoginIntent(app, 0, EntryPoint.Menu, 0))
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        idle(5)
        activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().binding.emailLoginButton.performClick()
        idle(5)
        // On the way, the login form's field errors go once their fields are put right.
        val form = activity.supportFragmentManager.fragments.filterIsInstance<RecoverPasswordFragment>().single().binding
        form.button.performClick()
        idle(5)
        assertEquals("Enter a valid email address" to "Enter your password", form.email.error?.toString() to form.password.error?.toString())
        form.email.editText!!.setText("demo@example.com")
        form.button.performClick()
        idle(5)
        assertEquals(null to "Enter your password", form.email.error to form.password.error?.toString())
        form.password.editText!!.setText("wrong")
        form.button.performClick()
        idle(20)
        assertEquals(null to null, form.email.error to form.password.error)
        form.forgotPassword.performClick()
        idle(5)
        val recovery = activity.supportFragmentManager.fragments.filterIsInstance<recovery.RecoverPasswordFragment>().single()
        val view = recovery.requireView()
        val field = view.findViewById<TextInputLayout>(R.id.textInput)

        view.findViewById<EditText>(R.id.text).setText("demo@")
        view.findViewById<View>(R.id.button).performClick()
        idle(20)
        assertEquals("Enter a valid email address", field.error?.toString())

        view.findViewById<EditText>(R.id.text).setText("demo@example.com")
        view.findViewById<View>(R.id.button).performClick()
        idle(20)
        assertEquals(listOf("demo@example.com"), BackendServer.state!!.passwordRecoveries)
        assertNull(field.error)
        val told = texts(ShadowDialog.getLatestDialog()!!.window!!.decorView)
        assertTrue(told.toString(), "We have sent the instructions to reset your password (demo@example.com)." in told)
        // A second request with the same outcome is told again, in a dialog of its own.
        val first = ShadowDialog.getLatestDialog()
        view.findViewById<View>(R.id.button).performClick()
        idle(20)
        assertEquals(2, BackendServer.state!!.passwordRecoveries.size)
        assertTrue(ShadowDialog.getLatestDialog() !== first && ShadowDialog.getLatestDialog()!!.isShowing)

        view.findViewById<EditText>(R.id.text).setText("")
        view.findViewById<View>(R.id.button).performClick()
        idle(20)
        assertEquals("Enter a valid email address", field.error?.toString())
        assertEquals(2, BackendServer.state!!.passwordRecoveries.size)
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
