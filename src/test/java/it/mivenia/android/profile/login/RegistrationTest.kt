package it.mivenia.android.profile.login

import android.preference.PreferenceManager
import android.view.Window
import androidx.fragment.app.Fragment
import app.registration.EmailStepFragment
import app.registration.PasswordStepFragment
import app.registration.RegistrationFragment
import app.registration.ThirdStepFragment
import app.registration.ViewBindingFactory
import backend.BackendServer
import homepage.ConsentFieldBinding
import homepage.SingleFieldBinding
import homepage.TwoFieldBinding
import it.mivenia.android.AppOnTheBackend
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import user.tracking.EntryPoint

/**
 * The registration opened by the More tab's register button: the new user fills in the email,
 * name and password steps and presses the button; the backend creates the account and the app
 * holds the new user as its current, signed-in user; an address already taken is told in a dialog.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun registersANewUserAndSignsItIn() {
        val activity = register("new.user@example.com")

        val current = Managers.userManager(activity).getCurrentUser()!!
        assertTrue(current.isLogged)
        assertEquals("new.user@example.com", current.email)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAddressAlreadyTakenIsToldAndTheFormStays() {
        val activity = register("demo@example.com")

        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        assertFalse(activity.isFinishing)
    }

    /** Fills in the registration that the More tab's register button opens, and sends it. */
    private fun register(address: String): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        // As the More tab's register button opens it: login type 1, the registration.
        val intent = LoginIntentFactory.createLoginIntent(app, 1, EntryPoint.Menu, null)
        val screen = Robolectric.buildActivity(LoginActivity::class.java, intent)
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        idle(5)
        val form = activity.supportFragmentManager.fragments.filterIsInstance<RegistrationFragment>().single()

        val email = ViewBindingFactory(6)(step<EmailStepFragment>(form)) as SingleFieldBinding
        email.input.setText(address)
        email.button.performClick()
        idle(5)
        val user = ViewBindingFactory(9)(step<ThirdStepFragment>(form)) as TwoFieldBinding
        user.input.setText("Nora")
        user.secondInput.setText("Lind")
        user.button.performClick()
        idle(5)
        val password = ViewBindingFactory(7)(step<PasswordStepFragment>(form)) as ConsentFieldBinding
        password.input.setText("secret123")
        password.secondCheckBox.isChecked = true
        password.button.performClick()
        idle(20)
        return activity
    }

    private inline fun <reified T : Fragment> step(form: RegistrationFragment): T =
        form.childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
