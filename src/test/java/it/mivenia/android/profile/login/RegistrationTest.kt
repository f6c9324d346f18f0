package it.mivenia.android.profile.login

import android.preference.PreferenceManager
import android.view.Window
import android.widget.TextView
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
import org.junit.Assert.assertNotEquals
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
import utils.AppUtils

/**
 * The registration opened by the More tab's register button: the new user fills in the email,
 * name and password steps and presses the button; the backend creates the account and the app
 * holds the new user as its current, signed-in user; an address already taken is told in a dialog;
 * an empty name and an unticked privacy box are refused on the device.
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

        val dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(dialog.isShowing)
        assertEquals(
            "An account with this email address already exists. Log in with it or use another address.",
            dialog.findViewById<TextView>(android.R.id.message).text.toString(),
        )
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anEmptyNameAndAnUntickedPrivacyBoxAreRefusedOnTheDevice() {
        val form = open()
        val email = ViewBindingFactory(6)(step<EmailStepFragment>(form)) as SingleFieldBinding
        email.input.setText("nora@example.com")
        email.button.performClick()
        idle(5)
        // The user step with no name: its field tells so and the step stays.
        val user = ViewBindingFactory(9)(step<ThirdStepFragment>(form)) as TwoFieldBinding
        user.secondInput.setText("Lind")
        user.button.performClick()
        idle(5)
        assertEquals("Enter your first name", user.inputLayout.error?.toString())
        // The error is told in a colour that shows on the screen, not in its background colour.
        assertNotEquals(AppUtils.getThemeAttrBackground(user.inputLayout.context), user.inputLayout.errorCurrentTextColors)
        assertEquals(1, form.binding.pager.currentItem)
        user.input.setText("Nora")
        user.button.performClick()
        idle(5)
        // The password step with the privacy box unticked: the box shows its error, nothing is sent.
        val password = ViewBindingFactory(7)(step<PasswordStepFragment>(form)) as ConsentFieldBinding
        password.input.setText("secret123")
        password.button.performClick()
        idle(10)
        assertTrue(password.secondCheckBox.isErrorShown)
        assertTrue(BackendServer.state!!.users.values.none { it.email == "nora@example.com" })
        assertFalse(form.requireActivity().isFinishing)
    }

    /** Fills in the registration that the More tab's register button opens, and sends it. */
    private fun register(address: String): LoginActivity {
        val form = open()
        val activity = form.requireActivity() as LoginActivity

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

    /** The registration form as the More tab's register button opens it: login type 1. */
    private fun open(): RegistrationFragment {
        val intent = LoginIntentFactory.createLoginIntent(RuntimeEnvironment.getApplication(), 1, EntryPoint.Menu, null)
        val screen = Robolectric.buildActivity(LoginActivity::class.java, intent)
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        idle(5)
        return activity.supportFragmentManager.fragments.filterIsInstance<RegistrationFragment>().single()
    }

    private inline fun <reified T : Fragment> step(form: RegistrationFragment): T =
        form.childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
