package it.mivenia.android

import android.content.Intent
import android.preference.PreferenceManager
import android.widget.TextView
import app.menu.ProfileFragment
import backend.BackendServer
import it.mivenia.android.feedback.presentation.SendFeedbackActivity
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The link rows of the More tab: each shows its label and opens its screen, the consent row the
 * privacy screen through the control center's action.
 */
@RunWith(RobolectricTestRunner::class)
class MoreTabRowsTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun eachRowShowsItsLabelAndOpensItsScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_more)
        idle(30)
        val more = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        val site = BackendServer.baseUrl!!

        with(more.binding) {
            assertRow(main, titleView, "More on our website", WebViewSlidingActivity::class.java.name, "${site}menu")
            assertRow(main, subtitleView, "Featured on our website", WebViewSlidingActivity::class.java.name, "${site}menu/tracked")
            assertRow(main, menuTitle, "Open the mobile website", WebViewSlidingActivity::class.java.name, site)
            assertRow(main, menuSubtitle, "Terms and privacy", TermsPrivacyActivity::class.java.name)
            assertRow(main, termsText, "Privacy settings", TermsPrivacyActivity::class.java.name)
            assertRow(main, loginButtonText, "Send feedback", SendFeedbackActivity::class.java.name)
        }
    }

    /** [row] shows [label], and its click starts the activity [screen], at [url] for a web page. */
    private fun assertRow(main: MainActivity, row: TextView, label: String, screen: String, url: String? = null) {
        assertEquals(label, row.text.toString())
        row.performClick()
        idle(3)
        val started: Intent = shadowOf(main).nextStartedActivityForResult?.intent ?: shadowOf(main).nextStartedActivity
        assertEquals(label, screen, main.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        if (url != null) assertEquals(label, url, started.getBundleExtra("args")!!.getString("webview_url"))
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
