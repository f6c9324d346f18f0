package it.mivenia.android

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.helpers.AppUtils
import app.menu.ProfileFragment
import backend.BackendServer
import it.mivenia.android.search.data.entity.Search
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
import org.robolectric.shadows.ShadowLooper

/**
 * The More tab after an email login: it shows the signed-in user's profile, as the backend's
 * auth/v1/profile gives it, in place of the login prompt, and the menu rows with their counts
 * (one saved search).
 */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // commit() writes synchronously, so the preference is set before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun showsTheSignedInUserAndTheMenuRows() {
        val app = RuntimeEnvironment.getApplication()
        // Signs in through the email login.
        AppOnTheBackend.signIn()

        // The signed-in user has saved one search (status 4).
        val user = Managers.userManager(app).getCurrentUser()!!
        // getCurrentUser()!! already throws if sign-in left no user; this also requires the logged
        // flag.
        assertTrue(user.isLogged)
        val search = Search().apply {
            name = "Homes for sale in Athens"
            // Ties the search to the signed-in user's id.
            user_id = user.getId()
            status = 4
            filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V")
        }
        // Written to the local database directly, not through the backend.
        AppUtils.getMiveniaDb(app).getAgentDao().insert(search)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each idle step pumps the main looper and sleeps 100 ms, so this waits about one second.
        idle(10)
        main.selectMenuItem(R.id.menu_tab_more)
        idle(30)

        val more = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        assertEquals(View.GONE, more.binding.anonymousLogin.visibility)
        assertEquals(View.VISIBLE, more.binding.userInfo.visibility)
        assertEquals("Demo User", more.binding.userInfo.binding.nameText.text.toString())
        // Texts come in depth-first view order, so a row's count follows its label in this list.
        val texts = visibleTexts(more.requireView())
        assertTrue(texts.toString(), "Log out (demo@example.com)" in texts)
        assertTrue(texts.toString(), "Saved listings" in texts)
        // The saved searches' row shows their count.
        assertEquals(texts.toString(), "1", texts.getOrNull(texts.indexOf("Saved searches") + 1))
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * A hidden view drops its whole subtree, so a GONE container adds nothing; blank texts and
     * non-text leaves are skipped too.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
