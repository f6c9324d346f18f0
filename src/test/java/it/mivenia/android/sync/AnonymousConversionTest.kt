package it.mivenia.android.sync

import android.preference.PreferenceManager
import app.helpers.AppUtils
import app.log.AppHelpers
import app.login.UserManager
import app.search.data.RoomSearchDataSource
import app.search.state.QueryStringBuilder
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.model.entity.AdDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The anonymous user's data kept in an earlier form is converted when the app starts: a search of
 * an older search version goes through the backend stand-in's convert_searches, the converted one
 * is stored as a recent search and the old one set to unknown, and a listing kept as a new-build ad
 * ("nc") is downloaded again and stored as a recent ad in its place, both through the app's content
 * provider.
 */
@RunWith(RobolectricTestRunner::class)
class AnonymousConversionTest {

    @Before
    fun startBackend() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        app.logging.AppLogger.trees.add(app.logging.LogTree(1, true))
        AppOnTheBackend.start()
        AppOnTheBackend.startWorkManager()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false)
            .putString("search_version", ServiceLocator.config.schemaVersion)
            .commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun startConvertsTheAnonymousUsersSearchesAndAds() {
        val app = RuntimeEnvironment.getApplication()
        val anonymous = UserManager(app).getCurrentUser()!!
        val anonymousId = anonymous.getId()!!
        // A recent search of homes for sale in Athens that an older version stored.
        val searches = AppHelpers.createSearchRepository(app, ServiceLocator.config).dataSource as RoomSearchDataSource
        val filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "categoria" to "G_RE", "contratto" to "V")
        val old = searches.saveSearch(QueryStringBuilder.buildSearch(filters, "Athens", anonymous)!!.apply {
            status = 2
            version = "0"
            has_local_changes = false
        }, true)
        // A listing of the stand-in that an older version kept as a new-build ad.
        val ads = AppUtils.getMiveniaDb(app).getSearchDao()
        ads.insert(AdDetail(adId = "MIDold", status = 2, userId = anonymousId, properties = """{"webservices_query":{"aid":"1001","rty":"nc"}}"""))

        Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(100) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }

        // The search went through the stand-in's conversion, and the old one is set to unknown (1).
        assertEquals(listOf(old._id), searches.getSearchesWithStatus(1, 10, 0).map { it._id })
        val converted = searches.getSearchesWithStatus(2, 10, 0).single()
        assertEquals("Athens", converted.name)
        assertEquals(ServiceLocator.config.schemaVersion, converted.version)
        val stored = ads.findByUserId(anonymousId)
        assertEquals(stored.toString(), 1, stored.size)
        assertTrue(stored.toString(), stored.single().adId != "MIDold" && stored.single().properties!!.contains("REF-7007"))
        assertEquals(2, stored.single().status)
    }
}
