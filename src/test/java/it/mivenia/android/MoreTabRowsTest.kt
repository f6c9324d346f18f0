package it.mivenia.android

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.presentation.TabsFragment
import app.menu.ProfileFragment
import backend.BackendServer
import it.mivenia.android.feedback.presentation.SendFeedbackActivity
import it.mivenia.android.privacy.presentation.TermsPrivacyActivity
import it.mivenia.android.presentation.TabsActivity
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
 * privacy screen through the control center's action, the terms screen's cookie policy its page,
 * the recently viewed listings and the saved searches their lists.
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
        // The terms screen's "Cookie policy" opens the configured cookies page of the site.
        more.binding.menuSubtitle.performClick()
        idle(3)
        val terms = Robolectric.buildActivity(TermsPrivacyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = views(terms.window.decorView).filterIsInstance<ListView>().single()
        assertEquals("Cookie policy", list.adapter.getItem(1))
        list.performItemClick(null, 1, 1)
        assertEquals("${site}cookies", shadowOf(terms).nextStartedActivity.getBundleExtra("args")!!.getString("webview_url"))
        // The recently viewed listings open the tabs screen on its listings (the viewed ads, type 0).
        clickRow(more, "Recently viewed")
        val recent = shadowOf(main).nextStartedActivity
        assertEquals(TabsActivity::class.java.name, recent.component?.className)
        assertEquals(0 to 0, recent.getIntExtra("extra_collection_type", -1) to recent.getIntExtra("extra_start_tab_position", -1))
        // The saved searches open the saved tab (the saved ads and searches, status 4) on its searches.
        clickRow(more, "Saved searches")
        idle(10)
        val saved = main.supportFragmentManager.fragments.filterIsInstance<TabsFragment>().single().requireArguments()
        assertEquals(4 to 1, saved.getInt("arg_search_status") to saved.getInt("arg_tab_position"))
    }

    /** Taps the row of the More tab [more] that shows [title]. */
    private fun clickRow(more: ProfileFragment, title: String) {
        var view: View? = views(more.requireView()).filterIsInstance<TextView>().first { it.text.toString() == title }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        idle(3)
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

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
