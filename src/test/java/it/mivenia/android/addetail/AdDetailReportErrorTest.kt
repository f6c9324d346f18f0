/*
 * Drives the report-error flow of ad 1001 end to end under Robolectric. It opens the ad's detail
 * through AdDetailScreens, taps the report section, starts the AdReportErrorActivity that the tap
 * launched, submits its form once empty and once filled, and checks what the BackendServer state
 * recorded. The server starts before each test and stops after it. The log tree added in setup is
 * what lets loggedErrors see the app's errors, and ShadowLog is cleared just before the final
 * submit so that only errors raised by that send are counted.
 */
package it.mivenia.android.addetail

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.R
import it.mivenia.android.addetail.AdDetailScreens.dialogShows
import it.mivenia.android.addetail.AdDetailScreens.idle
import it.mivenia.android.addetail.AdDetailScreens.loggedErrors
import it.mivenia.android.addetail.AdDetailScreens.openDetail
import it.mivenia.android.addetail.AdDetailScreens.start
import it.mivenia.android.addetail.AdDetailScreens.texts
import it.mivenia.android.addetail.AdDetailScreens.views
import ad.detail.presenter2.mediaSection
import ad.detail.presenter2.sectionsContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import app.logging.AppLogger
import app.logging.LogTree

import android.widget.CompoundButton
import android.widget.RadioButton
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorActivity

/**
 * Report an error, from an ad's detail: the section opens the form on the ad; an empty form is told
 * field by field, and the filled one reaches the stand-in and closes, with no error logged.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailReportErrorTest {

    @Before fun startBackend() {
        AppOnTheBackend.start()
        // The app's errors go to the log, as a debuggable build's do.
        AppLogger.trees.add(LogTree(1, true))
    }
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun errorReportIsToldOnEmptyFieldsAndReachesTheBackend() {
        val state = BackendServer.state!!
        val (detail, fragment) = openDetail(1001L)
        val container = fragment.binding.content.sectionsContainer as LinearLayout
        // single() fails if the container holds no AdReportErrorView or more than one, so the
        // layout must add exactly one report section.
        val section = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<adreport.AdReportErrorView>().single()
        // The section must expose exactly one clickable view. Its tap only queues the activity
        // start, which idle(10), ten looper passes each followed by a 100 ms sleep, lets happen.
        views(section).single { it.hasOnClickListeners() }.performClick()
        idle(10)
        // nextStartedActivity takes the intent off the shadow's queue; if nothing started, it is
        // null and the class name check fails.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(AdReportErrorActivity::class.java.name, started?.component?.className)
        val screen = start(AdReportErrorActivity::class.java, started)
        val form = screen.supportFragmentManager.fragments.filterIsInstance<adreport.ReportErrorsFragment>().single()
        val types = views(form.binding.errorTypePicker).filterIsInstance<RadioButton>()
        // The form shows one radio button for each error type that the backend data defines.
        assertEquals(state.data.errorTypes.size, types.size)
        // Sent empty: every required field tells what it lacks, and nothing is sent.
        (form.binding.stateView.primaryView as View).performClick()
        idle(20)
        val told = texts(screen.window.decorView)
        assertTrue(told.toString(), told.containsAll(listOf("Enter your name", "Enter a valid email address", "Describe the error")))
        // The list is still empty, so validation blocked the request before it reached the server.
        assertTrue(state.errorReports.isEmpty())
        types.first().performClick()
        form.binding.titleInput.setText("Maria Rossi")
        form.binding.contactInput.setText("maria@example.com")
        form.binding.messageInput.setText("The floor is wrong")
        (form.binding.stateView.secondaryView as CompoundButton).isChecked = true
        ShadowLog.clear()
        (form.binding.stateView.primaryView as View).performClick()
        idle(30)
        // single() requires exactly one stored report, so a repeated send fails here.
        val report = state.errorReports.single()
        assertEquals(1001L, report.get("propertyId").asLong)
        assertEquals("maria@example.com", report.get("email").asString)
        assertTrue(screen.isFinishing)
        // The stand-in's empty answer (201) is read with no error.
        assertEquals(emptyList<String>(), loggedErrors())
    }
}
