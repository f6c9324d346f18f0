/*
 * Drives the rows of FiltersActivity into the pickers they start. Each test finds a row by its
 * row_key, builds the started intent into the picker activity, makes its choices, then feeds the
 * picker's result back to the filters screen through receiveResult. checkResults then presses
 * search, builds MainActivity from the intent that this starts, and compares the listed ids with
 * the backend's ads of city 100, category 1 and the search's contract that pass a predicate. The
 * range test also opens a fresh main screen and reopens the stored recent search from its row. The
 * filters screen only shows a choice after handBack, so each step must run in that order.
 */
package it.mivenia.android.filters.presentation

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.filters.ui.Child
import app.filters.ui.ExpandableSelectionFragment
import app.filters.ui.GroupViewHolder
import app.filters.ui.MultiSelectDialogFragment
import app.model.FilterRow
import backend.BackendServer
import androidx.compose.ui.semantics.SemanticsActions
import app.logging.AppLogger
import app.logging.LogTree
import it.mivenia.android.MainActivity
import it.mivenia.android.addetail.AdDetailScreens
import it.mivenia.android.search.SearchScreens
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.picker.NumericPickerActivity
import search.results2.SearchResultsFragment
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.geo.locality.domain.model.Location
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

/**
 * The pickers that the rows of the filters screen open: each opens, two values are chosen in it,
 * and they come back to the filters screen, which shows them.
 */
@RunWith(RobolectricTestRunner::class)
class FiltersPickersTest {

    /**
     * Before each test the app is started against BackendServer with first_start committed as
     * false.
     */
    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun twoTypesOfTheTypePickerComeBack() {
        val filters = openFilters()
        // The categoria_tipologia row starts an ExpandableSelectionActivity, which is built by
        // hand from that same intent.
        val started = openRow(filters, "categoria_tipologia")
        assertEquals(ExpandableSelectionActivity::class.java.name, started.component?.className)
        val picker = open(ExpandableSelectionActivity::class.java, started)
        idle(10)
        val fragment = picker.supportFragmentManager.fragments.filterIsInstance<ExpandableSelectionFragment>().single()
        println("Type picker: " + fragment.items.map { group -> group.id + " " + group.name + " " + group.children.map { it.id + " " + it.name } })
        // The first group with children opens, and two of its children are ticked.
        val group = fragment.items.first { it.children.size >= 2 }
        val list = fragment.binding.recyclerView
        // Kept as a lambda, so each use looks up the view holder bound at the group's position
        // now, rather than holding an earlier one.
        val row = { (list.findViewHolderForAdapterPosition(group.position) as GroupViewHolder) }
        row().arrowView.performClick()
        idle(2)
        for (child in group.children.take(2)) {
            // Child rows are found by their tag, a Child with a matching id; the !! fails if no
            // such row is shown.
            find(row().childrenContainer) { (it.tag as? Child)?.id == child.id }!!.performClick()
            idle(2)
        }
        // The confirm button must be visible once two children are ticked.
        assertEquals(View.VISIBLE, fragment.binding.confirmButton.visibility)
        fragment.binding.confirmButton.performClick()
        idle(10)
        // The filters screen only updates once handBack has delivered the picker's result.
        handBack(filters, started, picker)

        val shown = visibleTexts(filters.binding.recyclerView)
        println("Filters after the type picker: " + filters.viewModel.filterState.getFilterMap() + " " + shown)
        // Apartments and studios (typologies 11 and 12) of the residential category.
        assertEquals("G_RE", filters.viewModel.filterState.getFilterMap()["categoria"])
        assertEquals("11,12", filters.viewModel.filterState.getFilterMap()["tip"])
        // The row shows how many items were chosen, not their names.
        assertTrue(shown.toString(), "2 selected" in shown)
        // The results hold the ads of those types alone.
        checkResults(filters) { it.typologyId in setOf(11L, 12L) }
    }

    @Test
    fun twoFloorsOfTheFloorPickerComeBack() {
        val filters = openFilters()
        val started = openRow(filters, "piano")
        assertEquals(MultiSelectPickerActivity::class.java.name, started.component?.className)
        val picker = open(MultiSelectPickerActivity::class.java, started)
        idle(10)
        val fragment = picker.supportFragmentManager.fragments.filterIsInstance<MultiSelectDialogFragment>().single()
        val options = visibleTexts(fragment.requireView())
        println("Floor picker: $options")
        // Floors are chosen by their visible labels; click climbs from a label to a clickable
        // parent.
        click(fragment.requireView(), "2")
        click(fragment.requireView(), "3")
        click(fragment.requireView(), "Apply")
        idle(10)
        handBack(filters, started, picker)

        val floors = filters.viewModel.filterState.getFilterMap()["piano"]
        val shown = visibleTexts(filters.binding.recyclerView)
        println("Filters after the floor picker: $floors $shown")
        // Exactly two comma-separated floor values must come back.
        assertEquals(2, floors.toString().split(",").size)
        assertTrue(shown.toString(), "2 selected" in shown)
        // An ad is kept when its floor equals one of the chosen strings.
        checkResults(filters) { it.floor in floors.toString().split(",") }
    }

    @Test
    fun typedAndWheelRangesComeBackTheResultsFollowAndHomeOpensThemAgain() {
        AppLogger.trees.add(LogTree(1, true))
        val filters = openFilters()
        // A price range typed in the picker's two fields.
        pickRange(filters, "prezzo") { root -> SearchScreens.composeType(root, 0, "150000"); SearchScreens.composeType(root, 1, "400000") }
        // The row shows the values grouped by dots, so 150000 appears as 150.000.
        assertTrue("from 150.000 to 400.000" in visibleTexts(filters.binding.recyclerView))
        checkResults(filters) { it.price in 150000..400000 }
        // Then a label tapped on each price wheel; and a surface range tapped on wheels that start
        // unset: the max first (both show 100), then the min.
        pickRange(filters, "prezzo") { root -> SearchScreens.composeTap(root, "180K"); SearchScreens.composeTap(root, "420K") }
        pickRange(filters, "superficie") { root ->
            SearchScreens.composeTap(root, "100", 1); SearchScreens.composeTap(root, "300"); SearchScreens.composeTap(root, "100")
        }
        val map = filters.viewModel.filterState.getFilterMap()
        val rows = filters.filtersAdapter.currentList.filterIsInstance<FilterRow>().associate { it.rowProperties["row_key"] to it.secondValue }
        // Rows are keyed by row_key and compared by their secondValue text.
        assertEquals(listOf("from 180.000 to 420.000", "from 100 to 300"), listOf(rows["prezzo"], rows["superficie"]))
        // The filter map holds plain numbers under separate min and max keys, while the rows show
        // them grouped.
        assertEquals(listOf("180000", "420000", "100", "300"), listOf("priceMin", "priceMax", "surfaceMin", "surfaceMax").map { map[it].toString() })
        checkResults(filters) { it.price in 180000..420000 && it.surface in 100..300 }
        // The home page lists the last search with its stored ranges, and its row opens it again.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(30)
        val row = SearchScreens.find(main.window.decorView) { it is TextView && "180.000 - 420.000" in it.text.toString() && it.isShown }
            ?: throw AssertionError("No recent search with its range: " + SearchScreens.visibleTexts(main.window.decorView))
        // The tap goes to the nearest ancestor that has a click listener; first() throws if none
        // has one.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        idle(30)
        val results = SearchScreens.fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        // No contract filter applies here: every ad of city 100 and category 1 within both ranges
        // is expected.
        val expected = BackendServer.state!!.data.ads.filter { it.cityId == 100L && it.categoryId == 1L && it.price in 180000..420000 && it.surface in 100..300 }
        assertEquals(expected.map { it.id.toString() }.sorted(), results.viewModel.currentList.ads.mapNotNull { it.ad.listingId }.sorted())
        // No errors may have been logged during the whole test.
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    /** Opens the range row [key], chooses in its picker with [choose], confirms and hands the result back. */
    private fun pickRange(filters: FiltersActivity, key: String, choose: (View) -> Unit) {
        val started = openRow(filters, key)
        val picker = open(NumericPickerActivity::class.java, started)
        idle(5)
        SearchScreens.frames(10)
        choose(picker.window.decorView)
        confirm(picker)
        // The picker must have set RESULT_OK before its result is handed back.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        handBack(filters, started, picker)
    }

    /** Taps the confirm button of a numeric picker, whatever it tells. */
    private fun confirm(picker: Activity) {
        val root = picker.window.decorView
        // The last clickable semantics node whose texts say Confirm, or start with Show, is taken
        // as the confirm button.
        val button = SearchScreens.composeNodes(root).last { SemanticsActions.OnClick in it.config && SearchScreens.texts(it).any { t -> t == "Confirm" || t.startsWith("Show") } }
        // Its OnClick action is invoked directly instead of dispatching a touch; the !! fails if
        // the action has no handler.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        SearchScreens.frames(10)
        idle(10)
    }

    /**
     * Searches with the filters screen's button: the results list the stand-in's ads of the
     * search's place, category and contract that [test] passes, all of them and no other.
     */
    private fun checkResults(filters: FiltersActivity, test: (backend.Ad) -> Boolean) {
        // The search button starts MainActivity, carrying the Search under search_args.
        filters.binding.searchButton.performClick()
        idle(20)
        val intent = shadowOf(filters).nextStartedActivity
        val search = intent.getParcelableExtra<Search>("search_args")!!
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        val results = SearchScreens.fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val listed = results.viewModel.currentList.ads.mapNotNull { it.ad.listingId }
        // contratto A maps to contractId 2 and V to 1; any other value, or none, leaves the
        // contract unfiltered. So V keeps only the ads with contractId 1.
        val contract = when (search.filters!!["contratto"]) { "A" -> 2L; "V" -> 1L; else -> null }
        val expected = BackendServer.state!!.data.ads.filter { it.cityId == 100L && it.categoryId == 1L && (contract == null || it.contractId == contract) && test(it) }
            .map { it.id.toString() }
        println("Results of ${search.filters}: $listed; expected $expected")
        // A non-empty expectation keeps an empty result from passing.
        assertTrue(expected.isNotEmpty())
        // Ids are compared sorted, so order does not matter, but a missing or duplicate ad does.
        assertEquals(expected.sorted(), listed.sorted())
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        val screen = Robolectric.buildActivity(type, intent)
        // The screen checks for window transitions before its window has read its theme.
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        return screen.setup().get()
    }

    private fun openFilters(): FiltersActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = FiltersActivity.newIntent(app, Location("100", "Athens", Location.Type.CITY), false)
        val screen = Robolectric.buildActivity(FiltersActivity::class.java, intent)
        // The screen checks for window transitions before its window has read its theme.
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        idle(10)
        return activity
    }

    /** Taps the row of the filter [key] and gives the picker that it starts. */
    private fun openRow(filters: FiltersActivity, key: String): Intent {
        val list = filters.binding.recyclerView
        val rows = filters.filtersAdapter.currentList
        println("Filter rows: " + rows.filterIsInstance<FilterRow>().map { it.rowProperties["row_key"].toString() + "=" + it.title })
        // indexOfFirst gives -1 when no row has the key, and the lookups below then fail.
        val position = rows.indexOfFirst { it is FilterRow && it.rowProperties["row_key"] == key }
        // Scrolling first binds the row, since findViewHolderForAdapterPosition returns null for
        // positions that are not laid out.
        list.scrollToPosition(position)
        idle(2)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(10)
        // The row must have started its picker for a result; that intent is returned so that
        // handBack can match it.
        return shadowOf(filters).nextStartedActivityForResult.intent
    }

    private fun handBack(filters: FiltersActivity, started: Intent, picker: Activity) {
        assertTrue(picker.isFinishing)
        // receiveResult finds the request code recorded for the started intent and calls the
        // filters screen's onActivityResult with the picker's result code and data.
        shadowOf(filters).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle(10)
    }

    /** Clicks the view that shows [text], or its clickable parent. */
    private fun click(root: View, text: String) {
        val label = find(root) { it is TextView && it.text?.toString() == text && it.isShown } ?: throw AssertionError("Nothing shows $text")
        var view: View = label
        // Climbs until a clickable view or the root, whose parent is not a View; the root is
        // clicked if nothing on the way is clickable.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        idle(2)
    }

    /**
     * Depth-first search, parent before children, that returns the first match, the root included;
     * visibility is left to the predicate.
     */
    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * Collects the non-blank texts of VISIBLE views only; a hidden group hides its whole subtree.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
