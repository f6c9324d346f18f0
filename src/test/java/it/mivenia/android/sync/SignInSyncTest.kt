package it.mivenia.android.sync

import android.preference.PreferenceManager
import androidx.work.WorkInfo
import app.helpers.AppUtils
import app.log.AppHelpers
import app.login.UserManager
import app.search.data.RoomSearchDataSource
import app.search.state.QueryStringBuilder
import backend.BackendServer
import backend.SavedSearch
import com.google.gson.JsonParser
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.addetail.AdDetailScreens
import it.mivenia.android.domain.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Signing in syncs the user's lists: the email login asks for the sync, WorkManager builds
 * [SyncWorker] through the app's worker factory and runs it to success, and the listing that the
 * backend stand-in keeps among the user's favourites reaches the app's database as a saved ad, and
 * its saved search as a saved search of the device, with its filters; the
 * user's contacts with advertisers are downloaded (ContactWorker); a search that the user then
 * saves on the device reaches the stand-in's saved searches.
 */
@RunWith(RobolectricTestRunner::class)
class SignInSyncTest {

    @Before
    fun startBackend() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        app.logging.AppLogger.trees.add(app.logging.LogTree(1, true))
        AppOnTheBackend.start()
        AppOnTheBackend.startWorkManager()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun signInSyncsTheUsersListsBothWays() {
        val app = RuntimeEnvironment.getApplication()
        val backend = BackendServer.state!!
        backend.favourites.getOrPut("user-0001") { LinkedHashSet() }.add(1002L)
        // A search for rent in Athens that the user saved on another device.
        val id = backend.nextId()
        val body = JsonParser.parseString("""{"name":"Rentals in Athens","params":{"fkComune":"100","categoria":"G_RE","contratto":"A"}}""")
        backend.savedSearches[id] = SavedSearch(id, "user-0001", body.asJsonObject, backend.now(), backend.now())

        AppOnTheBackend.signIn()
        val sync = AppOnTheBackend.awaitWork("sync")

        assertEquals(sync.toString(), WorkInfo.State.SUCCEEDED, sync.state)
        val user = UserManager(app).getCurrentUser()!!
        assertEquals(1, AppUtils.getMiveniaDb(app).getSearchDao().countByStatusAndUser(4, user.getId()!!))
        val searches = AppHelpers.createSearchRepository(app, ServiceLocator.config).dataSource as RoomSearchDataSource
        val fromBackend = searches.getSearchesWithStatus(4, 10, 0).single()
        assertEquals("Rentals in Athens", fromBackend.name)
        assertEquals("A", fromBackend.filters!!["contratto"])
        // The user's contacts with advertisers (the stand-in's message threads) are downloaded too.
        val contacts = AppOnTheBackend.awaitWork("contacts")
        assertEquals(contacts.toString(), WorkInfo.State.SUCCEEDED, contacts.state)
        assertEquals("thread-1", AppUtils.getMiveniaDb(app).getContactDao().findByAdAndUser(1001, user.getId()!!)?.threadId)

        // A search that the user saves on the device reaches the stand-in's saved searches with the
        // next sync.
        val filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "categoria" to "G_RE", "contratto" to "V")
        searches.saveSearch(QueryStringBuilder.buildSearch(filters, "Athens homes", user)!!.apply { status = 4 }, true)
        UserManager(app).scheduleSync()
        val next = AppOnTheBackend.awaitWork("sync")

        assertEquals(next.toString(), WorkInfo.State.SUCCEEDED, next.state)
        val saved = backend.savedSearches.values.single { it.id != id }
        assertEquals("user-0001", saved.owner)
        assertEquals("Athens homes", saved.body["name"].asString)
        assertEquals("V", saved.body.getAsJsonObject("params")["contratto"].asString)
    }

    /**
     * A note that the user wrote on another device on an ad they did not save comes down with the
     * sign-in sync; the next sync, which finds the ad stored, goes through with no error, and the
     * ad's detail shows the note.
     */
    @Test
    fun aNoteOnAnUnsavedAdComesDownAndTheNextSyncGoesThrough() {
        BackendServer.state!!.notes.getOrPut("user-0001") { LinkedHashMap() }[1001L] = "Ask about the parking"

        AppOnTheBackend.signIn()
        assertEquals(WorkInfo.State.SUCCEEDED, AppOnTheBackend.awaitWork("sync").state)
        UserManager(RuntimeEnvironment.getApplication()).scheduleSync()
        val next = AppOnTheBackend.awaitWork("sync")

        assertEquals(next.toString(), WorkInfo.State.SUCCEEDED, next.state)
        val note = AdDetailScreens.noteSection(AdDetailScreens.openDetail(1001L).second)
        assertTrue(AdDetailScreens.texts(note).toString(), "Ask about the parking" in AdDetailScreens.texts(note))
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }
}
