package it.mivenia.android.property.valuation

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import app.menu.ProfileFragment
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.addetail.AdDetailScreens
import it.mivenia.android.property.valuation.presentation.WebViewPropertyValuationListActivity
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/**
 * The user's property valuations: with valuations switched on in the remote configuration (a flag
 * set at the backend stand-in), the More tab counts the signed-in user's valuations through the
 * stand-in's property-valuations/count, and its "My valuations" row opens their list, the web page
 * at the stand-in's URL; a valuation's link on that page, through the page's bridge, opens the
 * valuation's own page. With valuations switched off the row is left out. (One test: the
 * valuations' client keeps the stand-in's address of its first call.)
 */
@RunWith(RobolectricTestRunner::class)
class ValuationsListTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun myValuationsRowOpensTheirList() {
        AppOnTheBackend.signIn()
        // With valuations switched off the row is left out.
        val off = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        off.selectMenuItem(R.id.menu_tab_more)
        idle(30)
        val offMenu = off.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        assertFalse("My valuations" in visibleTexts(offMenu.requireView()))

        BackendServer.state!!.flags["property_valuation_enabled"] = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_more)
        idle(30)
        val more = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        val texts = visibleTexts(more.requireView())
        // The data file holds two valuations of the demo user.
        assertEquals(texts.toString(), "2", texts.getOrNull(texts.indexOf("My valuations") + 1))

        click(more.requireView(), "My valuations")
        idle(10)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(WebViewPropertyValuationListActivity::class.java.name, next.component?.className)
        val url = next.getStringExtra("WebViewPropertyValuationListActivity.Url")!!
        assertTrue(url, url.startsWith(BackendServer.baseUrl!! + "valuation"))
        assertTrue(url, url.endsWith("from=appUserMenu"))

        // The list page, as its web view loads it with the user's session: the first valuation's
        // link hands its page to the bridge, as the page's script does on a tap.
        val list = AdDetailScreens.start(WebViewPropertyValuationListActivity::class.java, next)
        val listView = find(list.window.decorView) { it is WebView } as WebView
        assertEquals(url, shadowOf(listView).lastLoadedUrl)
        val session = CookieManager.getInstance().getCookie(url)
        val page = read(url, session).second
        val link = Regex("href=\"([^\"]+)\" onclick=\"[^\"]*NativeAppCommands\\.openView\\(this\\.href\\)[^>]*>Valuation 1<").find(page)
        assertTrue(page, link != null)
        val bridge = shadowOf(listView).getJavascriptInterface("NativeAppCommands")
        bridge.javaClass.getMethod("openView", String::class.java).invoke(bridge, link!!.groupValues[1])
        idle(10)

        // The valuation's page opens in the sliding web screen and loads at the stand-in.
        val opened = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(WebViewSlidingActivity::class.java.name, opened.component?.className)
        val valuation = AdDetailScreens.start(WebViewSlidingActivity::class.java, opened)
        val loaded = shadowOf(find(valuation.window.decorView) { it is WebView } as WebView).lastLoadedUrl
        assertEquals(BackendServer.baseUrl + "valuation/1", loaded)
        val (status, shown) = read(loaded, session)
        assertEquals(shown, 200, status)
        assertTrue(shown, "<h1>Valuation 1</h1>" in shown)
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    /** The status and the page at [url], asked for with the web view's [cookie]. */
    private fun read(url: String, cookie: String?): Pair<Int, String> {
        val answer = URL(url).openConnection() as HttpURLConnection
        answer.setRequestProperty("Cookie", cookie)
        val stream = if (answer.responseCode < 400) answer.inputStream else answer.errorStream
        return answer.responseCode to stream.reader().readText()
    }

    /** Clicks the row that shows [text], as the user taps it. */
    private fun click(root: View, text: String) {
        val label = find(root) { it is TextView && it.text.toString() == text }!!
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
