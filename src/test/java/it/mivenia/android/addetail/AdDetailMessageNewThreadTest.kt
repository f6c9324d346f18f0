package it.mivenia.android.addetail

import android.app.Activity
import android.view.View
import app.contact.ContactFragment
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.R
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserActivity
import it.mivenia.android.addetail.AdDetailScreens.dialogShows
import it.mivenia.android.addetail.AdDetailScreens.idle
import it.mivenia.android.addetail.AdDetailScreens.openDetail
import it.mivenia.android.addetail.AdDetailScreens.start
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Message, from an ad's detail, about an ad that the signed-in user has no conversation about
 * (1004): the lookup of the conversation finds none and the sticky bar's button opens the contact
 * form, whose message reaches the stand-in's send-lead and opens the conversation there; the
 * detail then tells that the message was sent.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailMessageNewThreadTest {

    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun messageWithNoThreadSendsTheFirstMessage() {
        val state = BackendServer.state!!
        AppOnTheBackend.signIn()
        val (detail, fragment) = openDetail(1004L)
        assertTrue(state.threads.values.none { it.adId == 1004L })
        fragment.binding.detailContactButtons.findViewById<View>(R.id.ad_detail_contact_message_button).performClick()
        idle(30)
        // The lookup's progress is gone and no error came up.
        assertFalse(dialogShows())
        val started = shadowOf(detail).nextStartedActivityForResult
        assertEquals(ContactAdvertiserActivity::class.java.name, started?.intent?.component?.className)

        val screen = start(ContactAdvertiserActivity::class.java, started.intent)
        val form = screen.supportFragmentManager.fragments.filterIsInstance<ContactFragment>().single()
        // The form asks a user who is not an agent for the name and email, as it asks a guest.
        form.binding.nameEditText.setText("Demo User")
        form.binding.phoneEditText.setText("3331234567")
        form.binding.emailEditText.setText("demo@example.com")
        form.binding.messageEditText.setText("Can I see it on Saturday?")
        form.binding.privacyCheckBox.isChecked = true
        form.binding.submitButton.performClick()
        idle(30)

        val lead = state.leads.single()
        assertEquals(lead.toString(), "1004", lead.get("adId").asString)
        assertEquals("demo@example.com", lead.getAsJsonObject("user").get("email").asString)
        val thread = state.threads.values.single { it.adId == 1004L }
        assertEquals("Can I see it on Saturday?", thread.messages.single().textPlain)
        // The conversation is the signed-in user's.
        assertEquals("user-0001", thread.messages.single().author)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // Back on the detail, the sent message is told in the feedback sheet.
        ShadowDialog.reset()
        shadowOf(detail).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle(10)
        val sheet = fragment.childFragmentManager.findFragmentByTag("FeedbackBottomSheet")!!
        assertEquals(app.search.ui.MessageSent.INSTANCE.titleRes, sheet.requireArguments().getInt("arg_title"))
    }
}
