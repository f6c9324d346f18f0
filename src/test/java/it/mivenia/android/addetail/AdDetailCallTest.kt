/*
 * Both tests read ad 1001 and its agency's phone from BackendServer.state, click a call button,
 * and check the ACTION_DIAL intent and the single entry in state.trackedCalls. On the detail path,
 * openDetail gives the activity and fragment. The detail's intent builds CallAgencyActivity, and
 * the TextView showing the phone is clicked. On the card path, openCard gives MainActivity and the
 * card, and the dial intent comes straight from MainActivity, with no sheet in between. The
 * AdDetailScreens helpers do the idling and the view walking.
 */
package it.mivenia.android.addetail

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.R
import it.mivenia.android.addetail.AdDetailScreens.dialogShows
import it.mivenia.android.addetail.AdDetailScreens.idle
import it.mivenia.android.addetail.AdDetailScreens.loggedErrors
import it.mivenia.android.addetail.AdDetailScreens.openCard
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import app.logging.AppLogger
import app.logging.LogTree

import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity
import android.widget.TextView

/**
 * Call, from an ad's detail and from its result card: the agency's number is dialled and the call
 * is tracked for the ad (from the card, whose call button shows, with no error logged).
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailCallTest {

    /**
     * Each test gets a new server and a new BackendServer.state, so trackedCalls starts empty and
     * single() counts only this test's call.
     */
    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun callDialsTheAgencyAndIsTracked() {
        // If start left no state, the test stops here with a NullPointerException.
        val state = BackendServer.state!!
        val ad = state.data.ad(1001L)!!
        val phone = state.data.agency(ad.agencyId)!!.phone
        val (detail, fragment) = openDetail(ad.id)
        fragment.binding.detailContactButtons.findViewById<View>(R.id.ad_detail_contact_call_button).performClick()
        idle(10)
        // nextStartedActivity takes the intent off the shadow's queue, so it can be read only
        // once.
        val sheet = start(CallAgencyActivity::class.java, shadowOf(detail).nextStartedActivity)
        // single() fails unless exactly one TextView's text equals the phone string.
        views(sheet.window.decorView).filterIsInstance<TextView>().single { it.text == phone }.performClick()
        idle(30)
        val dial = shadowOf(sheet).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial?.action)
        assertEquals("tel:$phone", dial?.data.toString())
        // Exactly one call must be tracked, so a duplicate tracking would fail here. aid holds the
        // ad id as a string and ap holds the dialled phone.
        val call = state.trackedCalls.single()
        assertEquals("1001", call.get("aid").asString)
        assertEquals(phone, call.get("ap").asString)
        // No dialog may remain after the dial.
        assertFalse(dialogShows())
    }

    @Test
    fun cardsCallDialsAndIsTracked() {
        // Added before the card opens, so errors logged from then on reach ShadowLog, which
        // loggedErrors reads.
        AppLogger.trees.add(LogTree(1, true))
        val state = BackendServer.state!!
        val phone = state.data.agency(state.data.ad(1001L)!!.agencyId)!!.phone
        val (main, card) = openCard(1001L)
        // Errors from opening the card are cleared, so the last assertion covers only the click
        // and what follows it.
        ShadowLog.clear()
        // The remote flag shows the card's contact buttons.
        assertTrue(card.findViewById<View>(R.id.ad_detail_contact_call_button).isShown)
        card.findViewById<View>(R.id.ad_detail_contact_call_button).performClick()
        idle(30)
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial?.action)
        assertEquals("tel:$phone", dial?.data.toString())
        val call = state.trackedCalls.single()
        assertEquals("1001", call.get("aid").asString)
        assertEquals(phone, call.get("ap").asString)
        assertEquals(emptyList<String>(), loggedErrors())
    }
}
