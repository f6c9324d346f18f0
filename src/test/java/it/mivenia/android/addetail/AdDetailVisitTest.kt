/*
 * Exercises the visit-booking flow of ad 1001. The detail's request-visit button starts
 * BookVisitActivity, where the first offered day and its first time slot are picked by their
 * button labels, and the send button then brings up ContactFragment. The first test checks that a
 * missing name is flagged and nothing is sent, then that the completed form stores one lead with
 * that day and time and closes the booking with RESULT_OK. The second test saves and recreates the
 * booking with the form open and checks that the restored form still sends the chosen day and
 * time.
 */
package it.mivenia.android.addetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.R
import it.mivenia.android.addetail.AdDetailScreens.dialogShows
import it.mivenia.android.addetail.AdDetailScreens.idle
import it.mivenia.android.addetail.AdDetailScreens.openDetail
import it.mivenia.android.addetail.AdDetailScreens.start
import it.mivenia.android.addetail.AdDetailScreens.texts
import it.mivenia.android.addetail.AdDetailScreens.views
import ad.detail.presenter2.mediaSection
import ad.detail.presenter2.sectionsContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import it.mivenia.android.ad.bookvisit.presentation.BookVisitActivity
import app.contact.ContactFragment
import com.google.android.material.button.MaterialButton

/**
 * Request visit, from an ad's detail: the sticky bar's button opens the booking on the ad, which
 * shows the days that the stand-in's agency offers; a day and a time chosen, its button opens the
 * contact form over it, which tells an empty name and sends nothing, then sends the visit request
 * with that day and time to the stand-in and closes the booking as done, with no error dialog.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailVisitTest {

    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun visitRequestFromTheBookingReachesTheServer() {
        val (detail, fragment) = openDetail(1001L)
        fragment.binding.detailContactButtons.findViewById<View>(R.id.ad_detail_contact_request_visit_button).performClick()
        idle(10)
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(BookVisitActivity::class.java.name, started?.component?.className)
        // Cleared here so that dialogShows reflects only dialogs raised from the booking screen
        // on, not any left over from the detail.
        ShadowDialog.reset()
        val screen = start(BookVisitActivity::class.java, started)
        val booking = screen.supportFragmentManager.fragments.filterIsInstance<app.booking.ui.BookVisitFragment>().single()
        assertEquals(View.VISIBLE, booking.binding.contentContainer.visibility)
        // With no days, first() below would throw NoSuchElementException.
        assertTrue(booking.bookingDateAdapter.itemCount > 0)
        assertFalse(dialogShows())

        val day = booking.bookingDateAdapter.items.first()
        button(screen, day.label).performClick()
        idle(5)
        // Read after the day's tap and idle, so the adapter holds the slots listed at that point.
        val time = booking.timeSlotsAdapter.items.first()
        button(screen, time.label).performClick()
        idle(5)
        booking.binding.sendButton.performClick()
        idle(10)
        val form = screen.supportFragmentManager.fragments.filterIsInstance<ContactFragment>().single()
        form.binding.phoneEditText.setText("3331234567")
        form.binding.emailEditText.setText("maria@example.com")
        form.binding.privacyCheckBox.isChecked = true
        form.binding.submitButton.performClick()
        idle(10)
        // Phone, email and privacy are filled, so the name is the only missing field; its layout
        // must show an error and no lead may be stored.
        assertNotNull(form.binding.nameInputLayout.error)
        assertTrue(BackendServer.state!!.leads.isEmpty())

        form.binding.nameEditText.setText("Maria Rossi")
        form.binding.submitButton.performClick()
        idle(30)
        val lead = BackendServer.state!!.leads.single()
        // The lead's adId is compared as the string "1001", and the visit's days and times as
        // lists that hold just the chosen ids.
        assertEquals(lead.toString(), "1001", lead.get("adId").asString)
        val visit = lead.getAsJsonObject("visit")
        assertEquals("real", visit.get("type").asString)
        assertEquals(listOf(day.id), visit.getAsJsonArray("days").map { it.asString })
        assertEquals(listOf(time.id), visit.getAsJsonArray("times").map { it.asString })
        assertEquals("Maria Rossi", lead.getAsJsonObject("user").get("name").asString)
        assertTrue(screen.isFinishing)
        // Both finishing and RESULT_OK are required, so the booking must close as done and not as
        // cancelled.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertFalse(dialogShows())
    }

    /**
     * The booking recreated from its saved state with the contact form over it, as after a rotation
     * or the process's death: the recreated form still asks for the visit chosen.
     */
    @Test
    fun recreatedFormStillAsksForTheVisit() {
        val (detail, fragment) = openDetail(1001L)
        fragment.binding.detailContactButtons.findViewById<View>(R.id.ad_detail_contact_request_visit_button).performClick()
        idle(10)
        val started = shadowOf(detail).nextStartedActivity
        val first = Robolectric.buildActivity(BookVisitActivity::class.java, started)
        // Built by hand rather than with start() so that the controller stays available for saving
        // and destroying it later. The transition feature must be requested before setup adds the
        // content.
        first.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val screen = first.setup().get()
        idle(30)
        val booking = screen.supportFragmentManager.fragments.filterIsInstance<app.booking.ui.BookVisitFragment>().single()
        val day = booking.bookingDateAdapter.items.first()
        button(screen, day.label).performClick()
        idle(5)
        val time = booking.timeSlotsAdapter.items.first()
        button(screen, time.label).performClick()
        idle(5)
        booking.binding.sendButton.performClick()
        idle(10)

        val state = Bundle()
        // The lifecycle runs pause, stop, save and destroy as a rotation would, so the bundle
        // holds the fragments, including the open contact form.
        first.pause().stop().saveInstanceState(state).destroy()
        val second = Robolectric.buildActivity(BookVisitActivity::class.java, started)
        second.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        // The same intent is restored from the bundle; the form is then found among the restored
        // fragments and is not reopened.
        val recreated = second.setup(state).get()
        idle(30)
        val form = recreated.supportFragmentManager.fragments.filterIsInstance<ContactFragment>().single()
        form.binding.nameEditText.setText("Maria Rossi")
        form.binding.phoneEditText.setText("3331234567")
        form.binding.emailEditText.setText("maria@example.com")
        form.binding.privacyCheckBox.isChecked = true
        form.binding.submitButton.performClick()
        idle(30)
        val visit = BackendServer.state!!.leads.single().getAsJsonObject("visit")
        assertNotNull(visit)
        assertEquals(listOf(day.id), visit.getAsJsonArray("days").map { it.asString })
        assertEquals(listOf(time.id), visit.getAsJsonArray("times").map { it.asString })
    }

    /**
     * Searches the whole window depth first and returns the first MaterialButton whose text equals
     * label; with no match it throws NoSuchElementException.
     */
    private fun button(screen: Activity, label: String): MaterialButton =
        views(screen.window.decorView).filterIsInstance<MaterialButton>().first { it.text.toString() == label }
}
