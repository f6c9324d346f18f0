/*
 * WorkManager starts with BackendServer, so the work named "sync" runs and can be awaited. Each
 * test signs in, sees that work end SUCCEEDED, then opens an ad's detail and clicks the first
 * clickable view of its note section. It then drives NoteActivity: it fills the single EditText
 * and clicks menu_save. Robolectric does not deliver activity results, so receiveResult hands the
 * screen's result intent back to the detail. The checks cover the result, the section's texts, the
 * sync's end state and BackendServer.state.notes, keyed by user id and then ad id.
 */
package it.mivenia.android.addetail

import android.content.Intent
import android.view.View
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.R
import it.mivenia.android.addetail.AdDetailScreens.dialogShows
import it.mivenia.android.addetail.AdDetailScreens.idle
import it.mivenia.android.addetail.AdDetailScreens.noteSection
import it.mivenia.android.addetail.AdDetailScreens.openDetail
import it.mivenia.android.addetail.AdDetailScreens.start
import it.mivenia.android.addetail.AdDetailScreens.texts
import it.mivenia.android.addetail.AdDetailScreens.views
import ad.detail.presenter2.mediaSection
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
import android.preference.PreferenceManager
import androidx.work.WorkInfo
import org.robolectric.RuntimeEnvironment
import android.widget.EditText
import it.mivenia.android.ad.detail.notes.presentation.NoteActivity

/**
 * A signed-in user's note, from an ad's detail: the note section opens the note screen on the ad;
 * the saved note closes it and goes back to the ad, whose detail shows it, and the sync that the
 * save queues takes it to the stand-in, which keeps it for the user's ad.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailNoteTest {

    @Before fun startBackend() {
        AppOnTheBackend.start()
        // Started before any sign-in or save, so the work that these queue has a WorkManager to
        // run on.
        AppOnTheBackend.startWorkManager()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun savedNoteGoesBackToTheAdAndReachesTheStandIn() {
        AppOnTheBackend.signIn()
        // The detail opens only after the sync ends SUCCEEDED.
        assertEquals(WorkInfo.State.SUCCEEDED, AppOnTheBackend.awaitWork("sync").state)
        val (detail, fragment) = openDetail(1001L)
        val section = noteSection(fragment)
        // This is the first view in the section that has a click listener. If there is none,
        // first() throws and the test fails.
        views(section).first { it.hasOnClickListeners() }.performClick()
        idle(10)
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(NoteActivity::class.java.name, started?.component?.className)
        // Dialogs from the detail are dropped, so the next check sees only what the note screen
        // shows.
        ShadowDialog.reset()
        val screen = start(NoteActivity::class.java, started)
        assertFalse(dialogShows())
        // single() requires the note screen to have exactly one EditText.
        views(screen.window.decorView).filterIsInstance<EditText>().single().setText("Ask about the parking")
        // clickMenuItem returns true only when the screen handled the save item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_save))
        idle(30)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The screen returns the typed text in the extra "note".
        assertEquals("Ask about the parking", shadowOf(screen).resultIntent.getStringExtra("note"))

        // The detail takes the note screen's result and shows the note in its section.
        shadowOf(detail).receiveResult(started!!, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        idle(10)
        assertFalse(dialogShows())
        assertTrue(texts(section).toString(), "Ask about the parking" in texts(section))
        // The save queued the user's sync, which sent the note to the stand-in.
        val sync = AppOnTheBackend.awaitWork("sync")
        assertEquals(sync.toString(), WorkInfo.State.SUCCEEDED, sync.state)
        // A missing user or ad entry gives null, so a failure prints null against the expected
        // text.
        assertEquals("Ask about the parking", BackendServer.state!!.notes["user-0001"]?.get(1001L))
    }

    @Test
    fun aNoteAfterAnEmptyOneIsSavedAndShowsOnTheReopenedAd() {
        AppOnTheBackend.signIn()
        assertEquals(WorkInfo.State.SUCCEEDED, AppOnTheBackend.awaitWork("sync").state)
        val (detail, fragment) = openDetail(1018L)
        // An empty note first: its save must still close the screen and sync successfully before
        // the second note is entered.
        for (note in listOf("", "Second viewing on Friday")) {
            views(noteSection(fragment)).first { it.hasOnClickListeners() }.performClick()
            idle(10)
            val started = shadowOf(detail).nextStartedActivity
            val screen = start(NoteActivity::class.java, started)
            views(screen.window.decorView).filterIsInstance<EditText>().single().setText(note)
            assertTrue(shadowOf(screen).clickMenuItem(R.id.menu_save))
            idle(30)
            assertTrue("note '$note' saved", screen.isFinishing)
            // started!! fails here if the click started no activity.
            shadowOf(detail).receiveResult(started!!, Activity.RESULT_OK, shadowOf(screen).resultIntent)
            idle(10)
            // Each round sees its sync end SUCCEEDED before the next round starts.
            assertEquals(WorkInfo.State.SUCCEEDED, AppOnTheBackend.awaitWork("sync").state)
        }
        assertTrue(texts(noteSection(fragment)).toString(), "Second viewing on Friday" in texts(noteSection(fragment)))
        // After both rounds, the server holds the second note for ad 1018.
        assertEquals("Second viewing on Friday", BackendServer.state!!.notes["user-0001"]?.get(1018L))
        // The ad opened again shows the note that the stand-in holds.
        val reopened = openDetail(1018L).second
        assertTrue(texts(noteSection(reopened)).toString(), "Second viewing on Friday" in texts(noteSection(reopened)))
        // This covers both saves and the reopened detail.
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }
}
