/*
 * Opens ad 1001's detail, fires the toolbar's share item and checks the chooser intent it starts.
 * The chooser's wrapped ACTION_SEND intent must carry text containing the server's URL for
 * property 1001, and no dialog may show.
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

/** Share, from an ad's detail: the menu's share item opens the chooser with the ad's link. */
@RunWith(RobolectricTestRunner::class)
class AdDetailShareTest {

    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun shareOpensTheChooserWithTheAdsLink() {
        val state = BackendServer.state!!
        val (detail, fragment) = openDetail(1001L)
        val menu = fragment.binding.toolbar.menu
        assertTrue(menu.findItem(R.id.menu_share_ad).isVisible)
        // performIdentifierAction runs the item's handler as a tap would, and the chooser start is
        // read off the detail activity's shadow once the looper has run.
        menu.performIdentifierAction(R.id.menu_share_ad, 0)
        idle(30)
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        // The chooser wraps the real send intent in EXTRA_INTENT; both !! fail the test if the
        // chooser or its inner intent is missing.
        @Suppress("DEPRECATION") val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // orEmpty turns a missing text into an empty string, so contains fails with a readable
        // message rather than a null error.
        val text = shared.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        assertTrue(text, text.contains(state.url("property/1001")))
        assertFalse(dialogShows())
    }
}
