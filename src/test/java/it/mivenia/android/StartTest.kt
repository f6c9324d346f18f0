package it.mivenia.android

import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.logging.AppLogger
import app.logging.LogTree
import app.rater.AppRaterAlertDialogFragment
import backend.BackendServer
import backend.Listings
import country.CountryHelper
import it.mivenia.android.search.data.entity.Search
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/**
 * The start: a returning user opens the app. LaunchActivity routes to MainActivity, whose home
 * screen loads from the backend stand-in on this machine. Prints what the home screen shows; the
 * rating dialog asks its question. Then a search: its results screen lists the backend's ads that
 * match its filters.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun startBackend() = AppOnTheBackend.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun launchReachesTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The app's errors go to Logcat, where ShadowLog keeps them.
        AppLogger.trees.add(LogTree(1, true))
        // The app's process starts, as on a device: the analytics client records the app's start.
        AppOnTheBackend.startProcessLifecycle()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit()
        // The app was first launched three days ago: the app-rating check's delay has passed.
        CountryHelper.getRaterPrefs(app).edit()
            .putLong(CountryHelper.buildLocaleKey("date_first_launch"), System.currentTimeMillis() - 3 * 86_400_000L).commit()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        val home = main.supportFragmentManager.findFragmentByTag("HomePageFragment")
        assertNotNull(home)
        println("Home screen: " + home!!.javaClass.name)
        visibleTexts(main.window.decorView).forEach { println("  " + it) }

        // The app-rating check runs to its decision: the rating is asked for; no error is logged
        // on the way.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("MainPresenter").filter { it.type == Log.ERROR }.map { it.msg })
        val rater = main.supportFragmentManager.findFragmentByTag("AppRaterDialogFragment") as AppRaterAlertDialogFragment
        // It asks its question, with its four buttons: Rate now opens the app's page in the store
        // and asks no more; Later asks again after the delay, counted from now, and closes it.
        assertEquals(listOf("Do you enjoy Mivenia? Would you rate the app in the store?", "No thanks", "Later", "Rate now", "Close"), visibleTexts(rater.requireView()))
        val prefs = CountryHelper.getRaterPrefs(app)
        rater.requireView().findViewById<View>(R.id.app_rater_dialog_rate_button).performClick()
        assertEquals("market://details?id=it.mivenia.android", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(prefs.getBoolean(CountryHelper.buildLocaleKey("dont_show_again"), false))
        val asked = System.currentTimeMillis()
        rater.requireView().findViewById<View>(R.id.app_rater_dialog_later_button).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(main.supportFragmentManager.findFragmentByTag("AppRaterDialogFragment"))
        assertTrue(prefs.getLong(CountryHelper.buildLocaleKey("date_first_launch"), 0) >= asked)

        // The analytics client reads the app's version from the manifest, with no error.
        assertEquals(emptyList<String>(), ShadowLog.getLogsForTag("Segment").map { "${it.msg} ${it.throwable}" }.filter { "currentVersion" in it })
    }

    @Test
    fun searchShowsTheResultsFromTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit()
        // Homes for sale in Athens (city 100): the place as the locality picker stores it.
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        // Each card shows the price and the address of one of the data file's matching ads.
        val state = BackendServer.state!!
        val ads = state.data.ads.filter { it.cityId == 100L && it.contractId == 1L }
        val shown = visibleTexts(main.window.decorView)
        println("Results screen: " + shown)
        assertTrue(shown.contains("${ads.size} results"))
        val prices = shown.filter { it.startsWith("€") }
        val cards = prices.map { price -> ads.single { Listings(state).formatPrice(it.price) == price } }
        assertTrue(cards.isNotEmpty() && cards.all { ad -> shown.any { it.endsWith(" " + ad.address) } })
    }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
