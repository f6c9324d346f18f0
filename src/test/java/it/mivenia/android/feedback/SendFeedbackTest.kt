package it.mivenia.android.feedback

import android.app.Activity
import android.preference.PreferenceManager
import android.view.Window
import app.rater.FeedbackInput
import app.ui.form.R as FormR
import app.ui.form.SendFeedbackFragment
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.feedback.presentation.SendFeedbackActivity
import it.mivenia.android.widget.ImmoCheckBox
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
import picker.AppActivityContract

/**
 * Sending feedback, as the More tab's feedback row opens its screen for the signed-in user: an
 * empty form sent from the toolbar is refused with the description's error and sends nothing; a text
 * without the privacy consent is refused with the box's error; with a text and the privacy consent,
 * the feedback reaches the stand-in from the user's address and the screen closes with its result.
 */
@RunWith(RobolectricTestRunner::class)
class SendFeedbackTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun anEmptyFormIsToldAndATextIsSent() {
        val app = RuntimeEnvironment.getApplication()
        AppOnTheBackend.signIn()
        val screen = Robolectric.buildActivity(SendFeedbackActivity::class.java, AppActivityContract(16).createIntent(app, FeedbackInput()))
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        idle(10)
        val form = activity.supportFragmentManager.fragments.filterIsInstance<SendFeedbackFragment>().single()
        assertEquals("demo@example.com", form.binding.emailEditText.text.toString())

        // The toolbar's send, with the form empty.
        assertTrue(shadowOf(activity).clickMenuItem(FormR.id.actionBarSendItem))
        idle(20)
        assertEquals("Write your message", form.binding.descriptionInputLayout.error?.toString())
        assertTrue(BackendServer.state!!.feedback.isEmpty())

        form.binding.descriptionEditText.setText("The map does not open")
        // A user who is not an agent gives the privacy consent: without it the box tells so.
        val privacy = form.binding.privacyLayout.secondaryView as ImmoCheckBox
        form.binding.sendButton.performClick()
        idle(10)
        assertTrue(privacy.isErrorShown)
        assertTrue(BackendServer.state!!.feedback.isEmpty())
        privacy.isChecked = true
        form.binding.sendButton.performClick()
        idle(30)
        val sent = BackendServer.state!!.feedback.single()
        assertTrue(sent.toString(), sent.toString().contains("The map does not open"))
        assertTrue(sent.toString(), sent.toString().contains("demo@example.com"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
