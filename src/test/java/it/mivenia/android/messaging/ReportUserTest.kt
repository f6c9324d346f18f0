package it.mivenia.android.messaging

import android.app.Activity
import android.view.Window
import android.widget.RadioButton
import android.widget.TextView
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.R
import it.mivenia.android.messaging.ThreadScreens.idle
import it.mivenia.android.messaging.report.presentation.ReportUserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import report.ReportUserFragment

/**
 * Reporting the other side of a thread (Block user): the report screen offers the reasons; a
 * report needs a reason and a description, and each one missing is told on screen; a complete
 * report reaches the backend stand-in, which blocks the thread for it, and closes the screen with
 * its result.
 */
@RunWith(RobolectricTestRunner::class)
class ReportUserTest {

    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun reportWithAReasonBlocksTheThread() {
        val detail = ThreadScreens.openThread("thread-1")
        shadowOf(detail).clickMenuItem(R.id.menu_block_user)
        idle(10)
        val opened = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(ReportUserActivity::class.java.name, opened.component!!.className)
        val controller = Robolectric.buildActivity(ReportUserActivity::class.java, opened)
        controller.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val screen = controller.setup().get()
        idle(10)
        val binding = screen.supportFragmentManager.fragments.filterIsInstance<ReportUserFragment>().single().binding
        val reasons = (0 until binding.typeRadioGroup.childCount).map { binding.typeRadioGroup.getChildAt(it) as RadioButton }
        assertEquals(listOf("Offensive or abusive messages", "Suspected fraud", "Other"), reasons.map { it.text.toString() })
        val thread = BackendServer.state!!.threads.getValue("thread-1")

        // Sent without a reason and without a description: both are asked for, nothing is sent.
        binding.confirmButton.performClick()
        idle(10)
        val reasonError = binding.errorTypePicker.findViewById<TextView>(R.id.error_message)
        assertTrue(reasonError.isShown)
        assertEquals("Choose the reason of the report", reasonError.text.toString())
        assertEquals("Describe what happened", binding.descriptionText.error.toString())
        // With a reason only: the description is still asked for.
        reasons[0].performClick()
        idle(5)
        binding.confirmButton.performClick()
        idle(10)
        assertFalse(reasonError.isShown)
        assertEquals("Describe what happened", binding.descriptionText.error.toString())
        assertEquals("active", thread.status)
        assertFalse(screen.isFinishing)

        // With both: the stand-in blocks the thread for the reason, and the screen closes with its result.
        binding.descriptionText.setText("Insults in every answer")
        idle(5)
        assertNull(binding.descriptionText.error)
        binding.confirmButton.performClick()
        idle(20)
        assertEquals("offensive", thread.status)
        assertEquals("Insults in every answer", thread.statusReason)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
