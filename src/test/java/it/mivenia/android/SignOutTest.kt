/*
 * Each test gets a fresh BackendServer from AppOnTheBackend.start and a process-wide
 * uncaught-exception handler that records into backgroundErrors. BackendServer.stop and the old
 * handler are put back after the test. The test signs in, opens the More tab, clicks the logout
 * row and then the positive button of the latest AlertDialog. It then checks the user manager, the
 * server's sessions and the texts that are still visible. Between steps, idle lets main-looper
 * work and results from background threads arrive.
 */
package it.mivenia.android

import android.content.DialogInterface
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.menu.ProfileFragment
import backend.BackendServer
import managers.Managers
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Signing out from the More tab: the confirmed logout ends the session at the backend stand-in
 * and on the device, with no error on the background thread that calls the stand-in, and the tab
 * then shows the signed-out rows alone (the login prompt, no logout row, no user).
 */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    /**
     * Written by the handler on whatever thread failed and read on the test thread, so the list
     * must take concurrent adds.
     */
    private val backgroundErrors = CopyOnWriteArrayList<Throwable>()
    /**
     * Read when the instance is built, before startBackend replaces it, so stopBackend restores
     * the handler that was in place.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
        // An exception thrown on another thread lands in backgroundErrors, and the assertion on
        // the list reports it.
        Thread.setDefaultUncaughtExceptionHandler { _, error -> backgroundErrors.add(error) }
    }

    @After
    fun stopBackend() {
        // Without this, later tests in the same JVM would keep recording into this instance's
        // list.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        BackendServer.stop()
    }

    @Test
    fun signsOutAndShowsTheSignedOutRows() {
        val app = RuntimeEnvironment.getApplication()
        AppOnTheBackend.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_more)
        idle(30)
        val more = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        // A precondition: the logout row names the signed-in email, so the sign-in took effect
        // before the logout starts.
        assertTrue("Log out (demo@example.com)" in visibleTexts(more.requireView()))

        more.binding.logoutText.performClick()
        idle(3)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(40)

        // Checked first, so that a background crash is reported as itself and not as a later
        // failed assertion.
        assertEquals(emptyList<Throwable>(), backgroundErrors)
        assertFalse(Managers.userManager(app).getCurrentUser()!!.isLogged)
        assertTrue(BackendServer.state!!.sessions.isEmpty())
        val texts = visibleTexts(more.requireView())
        assertTrue(texts.toString(), texts.none { it.startsWith("Log out") })
        assertTrue(texts.toString(), "Log in with email" in texts && "Register" in texts)
        assertEquals(View.GONE, more.binding.userInfo.visibility)
    }

    /**
     * Each pass runs the tasks due on the main looper and then sleeps 100 ms. For example,
     * idle(40) gives background calls about four seconds.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * Texts are gathered depth-first in child order. A view that is GONE or INVISIBLE hides its
     * whole subtree, so the GONE userInfo adds nothing. Blank texts are dropped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
