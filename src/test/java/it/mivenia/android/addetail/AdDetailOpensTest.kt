package it.mivenia.android.addetail

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import backend.BackendServer
import backend.Listings
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.R
import it.mivenia.android.addetail.AdDetailScreens.dialogShows
import it.mivenia.android.addetail.AdDetailScreens.idle
import it.mivenia.android.addetail.AdDetailScreens.loggedErrors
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
import contact.AdvertiserContactView
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserActivity

/**
 * An ad's detail opened from its result card, for two ads, one of them a project (1003): it shows
 * with no error dialog, every section that the presenter builds has its view, the toolbar's
 * action buttons carry their own labels, and the sticky contact bar answers its buttons. A
 * private seller's own section (1005) calls and messages, with no error logged, and offers no visit.
 * The detail shows the stand-in's similar ads, with no error logged.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailOpensTest {

    @Before fun startBackend() {
        AppOnTheBackend.start()
        // The app's errors go to the log, as a debuggable build's do.
        AppLogger.trees.add(LogTree(1, true))
    }
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun detailOpensWithItsSectionsAndContactBar() {
        for (adId in listOf(1001L, 1003L)) {
            ShadowDialog.reset()
            val (detail, fragment) = openDetail(adId)
            assertFalse("error dialog on ad $adId", dialogShows())
            assertEquals(emptyList<String>(), loggedErrors())
            val container = fragment.binding.content.sectionsContainer as LinearLayout
            val sections = (0 until container.childCount).map { container.getChildAt(it).tag.toString() }
            // The footer (the similar ads) closes every detail.
            assertTrue(sections.toString(), "ADS_LIST" in sections)
            if (adId == 1001L) {
                // Amenities, other information and surfaces are sections of the ad of their own.
                assertTrue(sections.toString(), sections.containsAll(listOf("AMENITIES", "EXTRA_INFO", "SURFACE")))
                // The toolbar's action buttons read their own items' titles.
                val toolbar = fragment.binding.toolbar
                val labels = listOf(toolbar.secondItem, toolbar.thirdItem, toolbar.fourthItem).map { texts(it!!.actionView!!) }
                assertEquals(listOf(listOf("Contact the advertiser"), listOf("Photos"), listOf("Share listing")), labels)
            }
            // The sticky bar's call button leads to the agency's numbers.
            fragment.binding.detailContactButtons.findViewById<View>(R.id.ad_detail_contact_call_button).performClick()
            idle(10)
            assertEquals(
                it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity::class.java.name,
                shadowOf(detail).nextStartedActivity?.component?.className,
            )
        }
    }

    @Test
    fun similarAdsShowWithNoError() {
        val state = BackendServer.state!!
        val ad = state.data.ad(1001L)!!
        // The stand-in suggests the ads of the same contract and city, the nearest in price first.
        val nearest = state.data.ads.filter { it.enabled && it.id != ad.id && it.contractId == ad.contractId && it.cityId == ad.cityId }
            .minBy { kotlin.math.abs(it.price - ad.price) }
        val (_, fragment) = openDetail(1001L)
        val shown = texts(fragment.adListView!!)
        assertTrue(shown.toString(), Listings(state).formatPrice(nearest.price) in shown)
        assertEquals(emptyList<String>(), loggedErrors())
    }

    @Test
    fun privateSellersOwnButtonsCallAndMessageAndOfferNoVisit() {
        val (detail, fragment) = openDetail(1005L)
        ShadowLog.clear()
        val buttons = views(detail.window.decorView).filterIsInstance<AdvertiserContactView>().first().binding.actionButtons
        // The booking takes an agency's visit days: a private seller's section and the sticky bar
        // offer no visit.
        for (bar in listOf(buttons, fragment.binding.detailContactButtons)) {
            assertEquals(View.GONE, bar.findViewById<View>(R.id.ad_detail_contact_request_visit_button).visibility)
        }
        val screens = listOf(R.id.ad_detail_contact_call_button, R.id.ad_detail_contact_message_button).map { id ->
            assertTrue(buttons.findViewById<View>(id).isShown)
            buttons.findViewById<View>(id).performClick()
            idle(20)
            ShadowDialog.getLatestDialog()?.dismiss()
            generateSequence { shadowOf(detail).nextStartedActivity }.map { it.component?.className }.toList()
        }
        assertEquals(listOf(listOf(CallAgencyActivity::class.java.name), listOf(ContactAdvertiserActivity::class.java.name)), screens)
        // A guest's lookup of its contacts with the advertiser, before the form, is refused (401).
        assertEquals(emptyList<String>(), loggedErrors().filterNot { "Not signed in" in it })
    }
}
