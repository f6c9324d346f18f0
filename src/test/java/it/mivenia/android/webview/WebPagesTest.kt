package it.mivenia.android.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.ProfileFragment
import app.webview.MainWebCommands
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.privacy.presentation.LicensesActivity
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity
import it.mivenia.android.publish.presentation.PublishWebViewActivity
import it.mivenia.android.property.myhome.presentation.WebViewMyHomeActivity
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import it.mivenia.android.property.valuation.presentation.WebViewPropertyValuationActivity
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/**
 * The web pages of the main screen: the Sell and My properties tabs and the More tab's rows open
 * each their page of the site, at the backend stand-in; the licences screen lists the app's
 * libraries.
 */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    private lateinit var base: String

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        prefs.edit().putBoolean("first_start", false).commit()
        base = prefs.getString("webview_base_url", null)!!
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun sellAndMyPropertiesTabsOpenTheirPages() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_sell)
        idle(5)
        assertOpens(main, WebViewSellPropertyActivity::class.java, "${base}GR?from=appTabBar")

        // A guest's My properties tab offers the page that publishes a listing.
        main.selectMenuItem(R.id.menu_tab_my_properties)
        idle(5)
        assertOpens(main, WebViewSlidingActivity::class.java, "${base}publish?from=appTabBar")
    }

    @Test
    fun guestsPublishOpensThePublishingPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        // The More tab's "Publish a listing", tapped by a guest, who has published nothing.
        main.selectMenuItem(R.id.menu_tab_more)
        idle(30)
        clickRow(main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().requireView(), "Publish a listing")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PublishWebViewActivity::class.java.name, intent?.component?.className)
        assertEquals("Publish a listing", intent.getStringExtra("extra_toolbar_title"))
        assertLoads(PublishWebViewActivity::class.java, intent, "${base}publish")
    }

    @Test
    fun moreRowsOpenTheirPages() {
        AppOnTheBackend.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_more)
        idle(30)
        val more = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().requireView()

        clickRow(more, "My home")
        assertOpens(main, WebViewMyHomeActivity::class.java, "${base}my-home?from=appTabBar")
        clickRow(more, "My property")
        assertOpens(main, WebViewSellPropertyActivity::class.java, "${base}GR?from=appTabBar")
        clickRow(more, "Value your home")
        assertOpens(main, WebViewPropertyValuationActivity::class.java, "${base}valuation?from=appTabBar")
        clickRow(more, "More on our website")
        assertOpens(main, WebViewSlidingActivity::class.java, "${base}menu")
        clickRow(more, "Featured on our website")
        assertOpens(main, WebViewSlidingActivity::class.java, "${base}menu/tracked")
        clickRow(more, "Open the mobile website")
        assertOpens(main, WebViewSlidingActivity::class.java, base)

        // The terms screen's pages: the terms, the cookie policy and the privacy policy.
        clickRow(more, "Terms and privacy")
        val terms = Robolectric.buildActivity(TermsPrivacyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = views(terms.window.decorView).filterIsInstance<ListView>().single()
        list.performItemClick(null, 0, 0)
        assertOpens(terms, WebViewSlidingActivity::class.java, "${base}terms")
        list.performItemClick(null, 1, 1)
        assertOpens(terms, WebViewSlidingActivity::class.java, null)
        list.performItemClick(null, 2, 2)
        assertOpens(terms, WebViewSlidingActivity::class.java, "${base}privacy")
    }

    @Test
    fun licencesListTheAppsLibraries() {
        // The screen of the terms and privacy pages, whose last row is the licences.
        @Suppress("UNCHECKED_CAST")
        val termsScreen = Class.forName("it.mivenia.android.privacy.presentation.TermsPrivacyActivity") as Class<Activity>
        val terms = Robolectric.buildActivity(termsScreen).setup().get()
        val list = views(terms.window.decorView).filterIsInstance<ListView>().single()
        list.performItemClick(null, 3, 3)
        val next = shadowOf(terms).nextStartedActivity
        assertEquals(LicensesActivity::class.java.name, next?.component?.className)
        val licences = Robolectric.buildActivity(LicensesActivity::class.java, next).setup().get()
        idle(20)
        val rows = views(licences.window.decorView).filterIsInstance<RecyclerView>().single()
        val texts = visibleTexts(rows)
        assertTrue(texts.toString(), "Activity Compose" in texts)
    }

    /**
     * A page of the site opens a page of another site through the bridge: the new screen loads it
     * without the user's session cookies, which stay with the site's pages.
     */
    @Test
    fun anotherSitesPageOpenedByThePageGetsNoSessionCookies() {
        AppOnTheBackend.signIn()
        val menu = openPage(WebViewSlidingActivity.createIntent(RuntimeEnvironment.getApplication(), "${base}menu"))
        assertNotNull(CookieManager.getInstance().getCookie("${base}menu"))
        (shadowOf(webView(menu)).getJavascriptInterface("NativeAppCommands") as MainWebCommands).openView(OTHER_SITE)
        idle(5)
        val other = openPage(shadowOf(menu).nextStartedActivity)
        assertEquals(OTHER_SITE, shadowOf(webView(other)).lastLoadedUrl)
        assertNull(CookieManager.getInstance().getCookie(OTHER_SITE))
    }

    /**
     * The app's commands stay with the site's pages: a link of the site's page to another site opens
     * outside the app, while the site's own links load in the page; a page of another site opened
     * by the bridge gets no bridge.
     */
    @Test
    fun anotherSitesPagesDoNotGetTheAppsCommands() {
        val menu = openPage(WebViewSlidingActivity.createIntent(RuntimeEnvironment.getApplication(), "${base}menu"))
        val view = webView(menu)
        val client = shadowOf(view).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(view, linkTo("${base}terms")))
        assertTrue(client.shouldOverrideUrlLoading(view, linkTo(OTHER_SITE)))
        val outside = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside?.action)
        assertEquals(OTHER_SITE, outside.dataString)

        (shadowOf(view).getJavascriptInterface("NativeAppCommands") as MainWebCommands).openView(OTHER_SITE)
        idle(5)
        val other = openPage(shadowOf(menu).nextStartedActivity)
        assertNull(shadowOf(webView(other)).getJavascriptInterface("NativeAppCommands"))
    }

    /** The screen of [intent], started and loaded. */
    private fun openPage(intent: Intent): Activity {
        val controller = Robolectric.buildActivity(WebViewSlidingActivity::class.java, intent)
        controller.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val page = controller.setup().get()
        idle(5)
        return page
    }

    private fun webView(page: Activity): WebView = views(page.window.decorView).filterIsInstance<WebView>().single()

    /** The tap on a link to [url], as the web view hands it to its client. */
    private fun linkTo(url: String): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame(): Boolean = true
        override fun isRedirect(): Boolean = false
        override fun hasGesture(): Boolean = true
        override fun getMethod(): String = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * [main] started [screen] for the page [url] (any page of the stand-in when null), and that
     * screen loads it in its web view.
     */
    private fun assertOpens(main: Activity, screen: Class<out Activity>, url: String?) {
        idle(5)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(screen.name, intent?.component?.className)
        assertLoads(screen, intent, url)
    }

    /** [screen], started with [intent], loads [url] (any page of the stand-in when null), which the stand-in serves. */
    private fun assertLoads(screen: Class<out Activity>, intent: Intent, url: String?) {
        val controller = Robolectric.buildActivity(screen, intent)
        controller.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val page = controller.setup().get()
        idle(5)
        val loaded = shadowOf(views(page.window.decorView).filterIsInstance<WebView>().single()).lastLoadedUrl
        if (url != null) assertEquals(url, loaded) else assertTrue(loaded, loaded.startsWith(base))
        val answer = URL(loaded).openConnection() as HttpURLConnection
        assertEquals(loaded, 200, answer.responseCode)
        assertTrue(loaded, answer.contentType.startsWith("text/html"))
    }

    /** Taps the row of the menu [root] that shows [title]. */
    private fun clickRow(root: View, title: String) {
        var view: View? = views(root).filterIsInstance<TextView>().first { it.text.toString() == title }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle(5)
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        /** A page of another site. */
        const val OTHER_SITE = "https://www.example.org/"
    }
}
