package it.mivenia.android

import android.preference.PreferenceManager
import android.view.View
import android.view.Window
import app.common.util.AppearanceProvider
import app.common.util.DarkThemeOption
import app.common.util.MeasureHelper
import app.menu.ProfileFragment
import backend.BackendServer
import it.mivenia.android.widget.picker.PickerActivity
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
import picker.PickerFragment

/**
 * The settings rows of the More tab: each shows its label and its value, with no badge; the
 * surface unit and dark mode pickers, each under its own title, keep the choice made and the row
 * shows it.
 */
@RunWith(RobolectricTestRunner::class)
class MoreTabSettingsTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theSettingsRowsShowTheirValuesAndKeepThePickersChoices() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(10)
        main.get().selectMenuItem(R.id.menu_tab_more)
        idle(30)
        val more = main.get().supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        with(more.binding) {
            for (row in listOf(languageSelector, countrySelector, darkModeSelector, profileSelector, measureSelector).filter { it.isShown }) {
                val shown = row.binding.selectorLabel.text.toString() to row.binding.description.text.toString()
                assertTrue(shown.toString(), shown.first.isNotBlank() && shown.second.isNotBlank())
                assertEquals(shown.toString(), View.GONE, row.binding.badge.visibility)
            }
            assertEquals("Currency", profileSelector.binding.selectorLabel.text.toString())
            assertEquals("Surface unit" to "Square metres", measureSelector.binding.selectorLabel.text.toString() to measureSelector.binding.description.text.toString())

            // The surface unit picker lists the units, and the one picked is kept and shown.
            measureSelector.performClick()
            assertEquals("Surface unit", pick(main.get(), "Square feet"))
            assertEquals("feet", MeasureHelper.getMeasureSystem())
            assertEquals("Square feet", measureSelector.binding.description.text.toString())

            darkModeSelector.performClick()
        }
        // The dark mode picker: the appearance picked is kept, and the screen, made again for it,
        // shows it on its More tab.
        assertEquals("Dark mode", pick(main.get(), "Dark"))
        assertEquals(DarkThemeOption, AppearanceProvider.currentValue())
        main.get().selectMenuItem(R.id.menu_tab_more)
        idle(20)
        val shown = main.get().supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        assertEquals("Dark", shown.binding.darkModeSelector.binding.description.text.toString())
    }

    /**
     * The picker that [main] started: picks the choice [label], hands the result back and gives the
     * title that the picker showed.
     */
    private fun pick(main: MainActivity, label: String): String {
        idle(3)
        val started = shadowOf(main).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(PickerActivity::class.java, started.intent)
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val picker = screen.setup().get()
        idle(10)
        val viewModel = picker.supportFragmentManager.fragments.filterIsInstance<PickerFragment>().single().viewModel
        viewModel.confirmSelection(viewModel.uiState.value.firstPickerState.items.single { it.value == label }, null)
        idle(10)
        // Gone before the result comes back, as the system ends a finished screen.
        screen.pause().stop().destroy()
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle(20)
        return viewModel.uiState.value.title
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
