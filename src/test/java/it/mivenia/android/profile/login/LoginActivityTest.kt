/*
 * Tests `LoginActivity`'s email login and the login screen's policy links against a
 * `BackendServer` that is restarted for each test. `logIn` builds the email login screen, fills in
 * and submits its form, then pumps the looper for about 2 s before returning the activity. The
 * first test checks that a wrong password leaves an error message and an open screen, and that the
 * right one yields a logged-in current user and `RESULT_OK`. The second test clicks each clickable
 * span of the privacy line in order. It builds the web activity each span starts and checks the
 * URL it loads against the preferred base URL. It then fetches that page to check its heading, and
 * ends by expecting no logged errors.
 */
package it.mivenia.android.profile.login

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import app.logging.AppLogger
import app.logging.LogTree
import app.login.recover.MessageState
import app.login.recover.RecoverPasswordFragment
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.addetail.AdDetailScreens
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.StateFlow
import login.LoginFragment
import login.LoginIntentFactory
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
import user.tracking.EntryPoint

/**
 * The email login: a wrong password is refused; the right one signs the backend's user in as the
 * app's current, logged-in user, and the login screen closes with its result. The login screen's
 * privacy and cookie policy links open their pages from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // Committed synchronously so that the screens built later read `first_start` as false.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    private fun logIn(password: String): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        // Login type 2: the email login screen.
        val intent = Intent(app, LoginActivity::class.java).putExtra("loginType", 2)
        // The activity is created but not yet set up, so its window can still take feature
        // requests.
        val screen = Robolectric.buildActivity(LoginActivity::class.java, intent)
        // The screen checks for window transitions before its window has read its theme.
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        // The email and password fields live in the fragment of type `RecoverPasswordFragment`.
        // `single()` fails if there is not exactly one.
        val form = activity.supportFragmentManager.fragments.filterIsInstance<RecoverPasswordFragment>().single()
        form.binding.email.editText!!.setText("demo@example.com")
        form.binding.password.editText!!.setText(password)
        form.binding.button.performClick()
        // About 2 s of looper rounds and sleeps, which gives the login request time to return and
        // post its result.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        return activity
    }

    @Test
    fun signsTheUserInWithTheRightPasswordOnly() {
        // Each call builds a fresh activity on the same backend, so the refused attempt leaves
        // nothing on the screen checked afterwards.
        val refused = logIn("wrong")
        val form = refused.supportFragmentManager.fragments.filterIsInstance<RecoverPasswordFragment>().single()
        // `uiState.flow` is cast to `StateFlow` to read its current value, which must equal a
        // `MessageState` holding the refusal text.
        assertEquals(MessageState("Wrong email or password"), (form.getViewModel().uiState.flow as StateFlow<*>).value)
        assertTrue(!refused.isFinishing)

        val activity = logIn("demo1234")
        // The current user is read through `Managers.userManager`, not from the activity's own
        // state.
        val user = Managers.userManager(activity).getCurrentUser()!!
        assertTrue(user.isLogged)
        assertEquals("demo@example.com", user.email)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun thePolicyLinksOpenTheirPagesFromTheStandIn() {
        // A log tree is added for this run. The last assertion expects
        // `AdDetailScreens.loggedErrors()` to be empty once both links have opened.
        AppLogger.trees.add(LogTree(1, true))
        val app = RuntimeEnvironment.getApplication()
        // The base URL that loaded pages are compared against. `!!` fails the test if the
        // preference was never written.
        val base = PreferenceManager.getDefaultSharedPreferences(app).getString("webview_base_url", null)!!
        // As the More tab's login row opens it: the login screen, type 0.
        val screen = Robolectric.buildActivity(LoginActivity::class.java, LoginIntentFactory.createLoginIntent(app, 0, EntryPoint.Menu, 0))
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        ShadowLooper.idleMainLooper()
        val line = activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().binding.privacyAndCookies
        assertEquals("Read our privacy policy and our cookie policy.", line.text.toString())

        // Each link opens its page in the app's web view, which loads it from the stand-in.
        val links = (line.text as Spanned).let { text -> text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) } }
        // `zip` stops at the shorter list, so a third span would go unchecked and a missing one
        // would leave a page untested.
        for ((link, page) in links.zip(listOf("privacy" to "Privacy policy", "cookies" to "Cookie policy"))) {
            link.onClick(line)
            // The span's click starts the web activity through the application, whose shadow hands
            // back the started intent.
            val intent = shadowOf(app).nextStartedActivity
            val web = Robolectric.buildActivity(WebViewSlidingActivity::class.java, intent)
            web.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            val view = web.setup().get().window.decorView.let(::webView)!!
            repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
            val loaded = shadowOf(view).lastLoadedUrl
            // For example, the first link must load the base URL followed by "privacy".
            assertEquals(base + page.first, loaded)
            // The page is fetched directly, since the shadow web view renders nothing, and its
            // `<h1>` must name the policy.
            val html = (URL(loaded).openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
            assertTrue(html, html.contains("<h1>${page.second}</h1>"))
        }
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    /**
     * Searches depth-first and returns the first `WebView` found, or null if the tree has none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
}
