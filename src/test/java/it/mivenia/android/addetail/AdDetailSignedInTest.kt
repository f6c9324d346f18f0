package it.mivenia.android.addetail

import android.widget.LinearLayout
import ad.detail.presenter2.sectionsContainer
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.addetail.AdDetailScreens.idle
import it.mivenia.android.addetail.AdDetailScreens.loggedErrors
import it.mivenia.android.addetail.AdDetailScreens.openDetail
import it.mivenia.android.addetail.AdDetailScreens.texts
import it.mivenia.android.addetail.AdDetailScreens.views
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An ad's detail opened by the signed-in user: it logs no error and shows the note that the stand-in
 * holds for the user; its heart saves the ad at the stand-in (no login asked).
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailSignedInTest {

    @Before fun startBackend() {
        AppOnTheBackend.start()
        AppOnTheBackend.startWorkManager()
    }
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun detailShowsTheNoteWithNoError() {
        // A private owner's flat for rent.
        BackendServer.state!!.notes.getOrPut("user-0001") { LinkedHashMap() }[1005L] = "Ask about the garden"
        AppOnTheBackend.signIn()
        val (_, fragment) = openDetail(1005L)
        val container = fragment.binding.content.sectionsContainer as LinearLayout
        val sections = (0 until container.childCount).map { container.getChildAt(it) }
        assertEquals(emptyList<String>(), loggedErrors())
        assertTrue(texts(sections.single { it.tag.toString() == "NOTE" }).toString(),
            "Ask about the garden" in texts(sections.single { it.tag.toString() == "NOTE" }))
    }

    @Test
    fun heartSavesTheAd() {
        AppOnTheBackend.signIn()
        val (detail, fragment) = openDetail(1013L)
        val heart = fragment.binding.toolbar.firstItem!!.actionView!!
        heart.performClick()
        idle(20)
        AppOnTheBackend.awaitWork("sync")
        assertNull(shadowOf(detail).nextStartedActivity)
        assertEquals(setOf(1013L), BackendServer.state!!.favourites["user-0001"].orEmpty().toSet())
    }
}
