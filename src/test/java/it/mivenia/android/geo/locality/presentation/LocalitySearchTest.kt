package it.mivenia.android.geo.locality.presentation

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.locality.search.LocalityIntents
import app.locality.search.LocalitySearchFragment
import app.locality.search.SearchModeFragment
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import zone.SelectLocalityFragment

/**
 * The locality search of a new user: typing a city's name finds it in the geography database, and
 * the city's zones can then be chosen.
 */
@RunWith(RobolectricTestRunner::class)
class LocalitySearchTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun typingACityFindsItAndItsZonesCanBeChosen() {
        val app = RuntimeEnvironment.getApplication()
        ShadowLog.stream = System.out
        val activity = Robolectric.buildActivity(SelectLocalityActivity::class.java, SelectLocalityActivity.localityIntent(app, null, null))
            .setup().get()
        idle(10)
        println("Locality screens: " + fragments(activity.supportFragmentManager.fragments).map { it.javaClass.name })
        // The search box of the first screen opens the search of the localities.
        fragments(activity.supportFragmentManager.fragments).filterIsInstance<SearchModeFragment>().firstOrNull()
            ?.binding?.searchToolbar?.searchInput?.performClick()
        idle(10)
        val search = fragments(activity.supportFragmentManager.fragments).filterIsInstance<LocalitySearchFragment>().single()
        search.binding.layoutSearchInput.etSearch.setText("Athens")
        idle(20)
        val found = search.binding.localitySearchesView.frequentSearchesAdapter.currentList
        println("Found for Athens: $found; shown " + visibleTexts(search.requireView()) + "; searched " +
            search.viewModel.searches.map { it.fullCityName + " " + it.i18nMap } + " names " +
            search.viewModel.savedStateHandle.get<List<String>>("NORMALIZED_CITY_NAMES") + " input " +
            search.viewModel.savedStateHandle.get<String>("USER_INPUT") + " state " + search.viewModel.localityStateFlow.value)
        println("Localities: " + runCatching { LocalityIntents.getRecentSuggestions().map { it.fullCityName + " " + it.i18nMap } })
        assertTrue(visibleTexts(search.binding.localitySearchesView).any { it.startsWith("Athens") })

        // The city's row opens the choice of its zones.
        click(search.binding.localitySearchesView, "Athens")
        idle(20)
        val zones = fragments(activity.supportFragmentManager.fragments).filterIsInstance<SelectLocalityFragment>().single()
        println("Zones of Athens: " + visibleTexts(zones.requireView()))

        // Two of its zones are ticked and confirmed.
        click(zones.requireView(), "Kolonaki")
        idle(5)
        click(zones.requireView(), "Pagrati")
        idle(5)
        println("Zones ticked: " + visibleTexts(zones.requireView()))
        zones.requireView().findViewById<View>(it.mivenia.android.R.id.content_view).performClick()
        idle(20)
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        println("Zones chosen: finishing " + activity.isFinishing + ", result " + shadow.resultCode + " " + shadow.resultIntent?.extras?.keySet()
            ?.associateWith { shadow.resultIntent?.extras?.get(it) } + ", started " + shadow.nextStartedActivity?.extras?.keySet())
    }

    private fun click(root: View, prefix: String) {
        val label = find(root) { it is TextView && it.text?.toString()?.startsWith(prefix) == true && it.isShown }!!
        var view: View = label
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** Lets the main looper run, with its clock moving on, so that the typing's debounce passes. */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
