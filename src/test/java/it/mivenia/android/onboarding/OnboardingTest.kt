package it.mivenia.android.onboarding

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.common.util.LocaleHelper
import app.logging.AppLogger
import app.logging.LogTree
import app.onboarding.language.LanguageStepFragment
import backend.BackendServer
import finalpage.FinalPageFragment
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.LaunchActivity
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.onboarding.presentation.OnBoardingActivity
import it.mivenia.android.search.SearchScreens
import it.mivenia.android.widget.picker.PickerActivity
import it.mivenia.android.widget.picker.model.PickerElement
import onboarding.NotificationPermissionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import welcomepage.WelcomePageFragment
import java.time.Duration

/**
 * The onboarding on a first start: LaunchActivity opens it; its pages (the language step, the tour
 * pages, the notification step, the last page) show their content, the language picked is the
 * app's, the notification step asks for the permission, and the last page or Skip opens the main
 * screen with the first start done.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // From Android 13 on, a new install may not notify until the user allows it.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun firstStartGoesThroughThePagesToTheMainScreen() {
        val screen = openOnboarding().get()

        // The language step shows the app's language with its flag; the picker's choice becomes
        // the app's, and each language picked shows its own flag.
        val language = page<LanguageStepFragment>(screen)
        assertTrue(texts(language.requireView()).containsAll(listOf("Language", "Ελληνικά", "Next")))
        assertEquals(R.drawable.immo_language_el, flagShown(language))
        val flags = mapOf("Italiano" to R.drawable.immo_language_it, "Ελληνικά" to R.drawable.immo_language_el, "English" to R.drawable.immo_language_en)
        for ((label, flag) in flags) {
            language.requireView().findViewById<View>(R.id.lsv_language_step).performClick()
            val picker = shadowOf(screen).nextStartedActivityForResult
            val element = picker.intent.getBundleExtra("args")!!.getParcelableArray("elements_1")!!
                .map { it as PickerElement }.single { it.value == label }
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("first_selection", element))
            idle()
            assertEquals(label, flag, flagShown(language))
        }
        assertEquals("en", LocaleHelper.getSelectedLanguage())
        assertTrue(texts(language.requireView()).contains("English"))
        language.requireView().findViewById<View>(R.id.btn_fr_language_next).performClick()
        idle()

        // A page of the tour, its title and text.
        val highlight = page<WelcomePageFragment>(screen)
        assertEquals(listOf("Find your next home", "Homes for sale and for rent, on a list or on a map.", "Next", "Skip"), texts(highlight.requireView()))
        highlight.binding.nextButton.performClick()
        idle()

        // The notification step asks for the permission; the system grants it and the pages go on.
        val notifications = page<NotificationPermissionFragment>(screen)
        assertEquals(listOf("Turn on notifications", app.getString(R.string.notifications_disabled_description), "Notifications are off"), texts(notifications.requireView()))
        notifications.binding.actionButton.performClick()
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("push_permission_requested", false))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()

        page<WelcomePageFragment>(screen).binding.nextButton.performClick()
        idle()

        // The last page ends the onboarding: the main screen opens and the first start is done.
        val last = page<FinalPageFragment>(screen)
        assertEquals(listOf("You are all set", "Start searching for homes.", "Next", "Skip"), texts(last.requireView()))
        last.binding.nextButton.performClick()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        assertTrue(screen.isFinishing)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("first_start", true))
    }

    @Test
    fun aLanguageTappedOnThePickerBecomesTheAppsLanguage() {
        AppLogger.trees.add(LogTree(1, true))
        val screen = openOnboarding().get()
        val language = page<LanguageStepFragment>(screen)
        language.requireView().findViewById<View>(R.id.lsv_language_step).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        val pickerScreen = Robolectric.buildActivity(PickerActivity::class.java, started.intent)
        pickerScreen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val picker = pickerScreen.setup().get()
        idle()
        SearchScreens.frames(10)

        // One column of the languages, opened on the app's own: scrolled back to its top, it shows
        // each language once; the one tapped is confirmed.
        val column = SearchScreens.composeNodes(picker.window.decorView).single { SemanticsActions.ScrollToIndex in it.config }
        column.config[SemanticsActions.ScrollToIndex].action!!.invoke(0)
        SearchScreens.frames(30)
        val shown = SearchScreens.composeNodes(picker.window.decorView).flatMap(SearchScreens::texts)
        assertEquals(listOf("English", "Italiano", "Ελληνικά", "Confirm"), shown.filter { it != "Language" })
        SearchScreens.composeTap(picker.window.decorView, "Italiano")
        SearchScreens.composeTap(picker.window.decorView, "Confirm")
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        pickerScreen.pause().stop().destroy()
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()

        assertEquals("it", LocaleHelper.getSelectedLanguage())
        assertTrue(texts(language.requireView()).contains("Italiano"))
        assertEquals(R.drawable.immo_language_it, flagShown(language))
        assertEquals(emptyList<String>(), SearchScreens.loggedErrors())
    }

    @Test
    fun skipOpensTheMainScreen() {
        val screen = openOnboarding().get()
        page<LanguageStepFragment>(screen).requireView().findViewById<View>(R.id.btn_fr_language_next).performClick()
        idle()

        page<WelcomePageFragment>(screen).binding.skipButton.performClick()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("first_start", true))
    }

    @Test
    fun aRestoredOnboardingGoesOnFromItsPage() {
        val first = openOnboarding()
        page<LanguageStepFragment>(first.get()).requireView().findViewById<View>(R.id.btn_fr_language_next).performClick()
        idle()
        val state = Bundle()
        first.saveInstanceState(state).pause().stop().destroy()

        // A new screen on the saved state, as after the process was ended: its view model starts
        // from the page shown, and the next page is the notification step.
        val screen = Robolectric.buildActivity(OnBoardingActivity::class.java, first.get().intent).setup(state).get()
        idle()
        assertEquals(1, screen.viewModel.pagerState.value.pageIndex)
        page<WelcomePageFragment>(screen).binding.nextButton.performClick()
        idle()
        assertEquals("Notifications are off", page<NotificationPermissionFragment>(screen).binding.titleText.text.toString())
    }

    @Test
    fun notificationsAlreadyOnMoveOnWithoutAsking() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        val screen = openOnboarding().get()
        page<LanguageStepFragment>(screen).requireView().findViewById<View>(R.id.btn_fr_language_next).performClick()
        idle()
        page<WelcomePageFragment>(screen).binding.nextButton.performClick()
        idle()

        val notifications = page<NotificationPermissionFragment>(screen)
        assertEquals("Notifications are on", notifications.binding.titleText.text.toString())
        notifications.binding.actionButton.performClick()
        idle()
        assertNull(shadowOf(screen).lastRequestedPermission)
        assertEquals(3, screen.viewModel.pagerState.value.pageIndex)
    }

    /** LaunchActivity on a first start opens the onboarding: its screen, started as the app starts it. */
    private fun openOnboarding(): ActivityController<OnBoardingActivity> {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val next = shadowOf(launch).nextStartedActivity
        assertEquals(OnBoardingActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup()
        idle()
        return screen
    }

    /** The resource of the flag that the language step's row shows before the language. */
    private fun flagShown(step: LanguageStepFragment): Int {
        val row = step.requireView().findViewById<TextView>(R.id.selector_description)
        return shadowOf(row.compoundDrawablesRelative[0]).createdFromResId
    }

    /** The fragment of the page that the pager shows. */
    private inline fun <reified F : Fragment> page(screen: OnBoardingActivity): F {
        val pager = screen.findViewById<ViewPager2>(R.id.pager)
        return screen.supportFragmentManager.findFragmentByTag("f" + pager.currentItem) as F
    }

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
