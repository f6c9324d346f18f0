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
import android.app.Activity
import android.widget.EditText
import it.mivenia.android.ad.detail.notes.presentation.NoteActivity

/**
 * A note, from an ad's detail: the note section opens the note screen on the ad; the saved note
 * closes it and goes back to the ad with the note.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailNoteTest {

    @Before fun startBackend() = AppOnTheBackend.start()
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun savedNoteGoesBackToTheAd() {
        val (detail, fragment) = openDetail(1001L)
        val container = fragment.binding.content.sectionsContainer as LinearLayout
        // Each section's view is tagged with its kind.
        val section = (0 until container.childCount).map { container.getChildAt(it) }.single { it.tag.toString() == "NOTE" }
        views(section).first { it.hasOnClickListeners() }.performClick()
        idle(10)
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(NoteActivity::class.java.name, started?.component?.className)
        ShadowDialog.reset()
        val screen = start(NoteActivity::class.java, started)
        assertFalse(dialogShows())
        views(screen.window.decorView).filterIsInstance<EditText>().single().setText("Ask about the parking")
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_save))
        idle(30)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Ask about the parking", shadowOf(screen).resultIntent.getStringExtra("note"))
    }
}
