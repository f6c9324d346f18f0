package it.mivenia.android.addetail

import android.content.Intent
import android.view.View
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import it.mivenia.android.ad.bookvisit.presentation.BookVisitActivity

/**
 * Request visit, from an ad's detail: the sticky bar's button opens the booking on the ad, which
 * shows the days that the stand-in's agency offers, with no error dialog.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailVisitTest {

    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun visitRequestOpensTheBookingWithTheAgencysDays() {
        val (detail, fragment) = openDetail(1001L)
        fragment.binding.detailContactButtons.findViewById<View>(R.id.ad_detail_contact_request_visit_button).performClick()
        idle(10)
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(BookVisitActivity::class.java.name, started?.component?.className)
        ShadowDialog.reset()
        val screen = start(BookVisitActivity::class.java, started)
        val booking = screen.supportFragmentManager.fragments.filterIsInstance<app.booking.ui.BookVisitFragment>().single()
        assertEquals(View.VISIBLE, booking.binding.contentContainer.visibility)
        assertTrue(booking.bookingDateAdapter.itemCount > 0)
        assertFalse(dialogShows())
    }
}
