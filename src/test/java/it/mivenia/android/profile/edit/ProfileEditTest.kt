/*
 * Runs the profile edit flow end to end under Robolectric, against a local `BackendServer` that is
 * started before each test and stopped after it. The test opens `MainActivity`, switches to the
 * More tab and clicks the profile row. It then builds the activity that the click started for
 * result and finds that activity's `WebView`. Robolectric's shadow web view only records the URL
 * it was asked to load, so the test sends the page's GET and form POST itself, using the session
 * cookie. It then calls the page's JavaScript bridge by hand. Last, it checks that the current
 * user holds the saved fields.
 */
package it.mivenia.android.profile.edit

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import app.menu.ProfileFragment
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.profile.edit.presentation.WebViewProfileActivity
import managers.Managers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import profile.webview.ProfileWebCommands
import java.net.HttpURLConnection
import java.net.URL

/**
 * The profile's web page, opened by the More tab's profile row: it loads the stand-in's profile
 * page with the user's session; the page's save reaches the stand-in, and the script of its answer
 * calls the app's bridge, which brings the signed-in account up to date.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // Written with `commit()`, which stores the flag synchronously before any activity in the
        // test is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aSaveOnThePageRefreshesTheAccount() {
        val app = RuntimeEnvironment.getApplication()
        AppOnTheBackend.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_more)
        idle(30)
        // `single()` fails the test unless the More tab holds exactly one `ProfileFragment`.
        main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().binding.userInfoView.performClick()
        idle(3)
        // Robolectric does not launch started activities, so the intent the profile row started
        // for result is used to build the profile screen here.
        val screen = Robolectric.buildActivity(WebViewProfileActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        idle(5)
        val webView = findWebView(screen.window.decorView)!!
        val page = shadowOf(webView).lastLoadedUrl
        assertEquals("${BackendServer.baseUrl}profile/edit", page)
        val session = CookieManager.getInstance().getCookie(page)

        // The page as the web view loads it, and its form's save.
        val form = request(page, session).inputStream.reader().readText()
        assertTrue(form, "value=\"Demo\"" in form)
        // The body is URL-encoded: `%2B` decodes to `+`, which is why the stored phone is expected
        // as `+306900000002`.
        val saved = request(page, session) {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            outputStream.use { it.write("name=Dora&surname=User&phone=%2B306900000002".toByteArray()) }
        }.inputStream.reader().readText()
        assertTrue(saved, "NativeAppCommands.refreshData()" in saved)
        // The answer's script, as the web view runs it.
        (shadowOf(webView).getJavascriptInterface("NativeAppCommands") as ProfileWebCommands).refreshData()
        idle(30)

        val user = Managers.userManager(app).getCurrentUser()!!
        assertEquals("Dora", user.name)
        assertEquals("+306900000002", user.phone)
    }

    /**
     * The cookie is set first, then the caller's `setUp` (method, body). Reading `responseCode`
     * sends the request, and any status but 200 fails here, so callers only ever read successful
     * bodies.
     */
    private fun request(url: String, cookie: String?, setUp: HttpURLConnection.() -> Unit = {}): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            setRequestProperty("Cookie", cookie)
            setUp()
            assertEquals(200, responseCode)
        }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Each round runs the main looper's due tasks, then sleeps 100 ms so that work on other
     * threads can post its results. For example, `idle(30)` waits about 3 s.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
