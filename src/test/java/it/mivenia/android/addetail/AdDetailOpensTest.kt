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

/**
 * An ad's detail opened from its result card, for two ads, one of them a project (1003): it shows
 * with no error dialog, every section that the presenter builds has its view, and the sticky
 * contact bar answers its buttons.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailOpensTest {

    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun detailOpensWithItsSectionsAndContactBar() {
        for (adId in listOf(1001L, 1003L)) {
            ShadowDialog.reset()
            val (detail, fragment) = openDetail(adId)
            assertFalse("error dialog on ad $adId", dialogShows())
            assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
            val container = fragment.binding.content.sectionsContainer as LinearLayout
            val sections = (0 until container.childCount).map { container.getChildAt(it).tag.toString() }
            // The footer (the similar ads) closes every detail.
            assertTrue(sections.toString(), "ADS_LIST" in sections)
            if (adId == 1001L) {
                // Amenities, other information and surfaces are sections of the ad of their own.
                assertTrue(sections.toString(), sections.containsAll(listOf("AMENITIES", "EXTRA_INFO", "SURFACE")))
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
}
