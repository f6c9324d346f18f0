/*
 * Opens search results for city 100 with contract V in MainActivity, taps the first card's
 * actionBlacklist button, and checks where the hide shows: BackendServer's blacklists, the
 * AdAdapter's listing ids, and the AdsListActivity that the More tab's "Hidden listings" row
 * starts. Each test calls signIn first and relies on the @Before order, with BackendServer started
 * through AppOnTheBackend and first_start cleared before an activity is built. Views are reached
 * by walking the tree with find, nested fragments by flattening child fragment managers, and time
 * passes by idling the main looper between steps.
 */
package it.mivenia.android.search

import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ad.listing.card.AdAdapter
import app.logging.AppLogger
import app.logging.LogTree
import androidx.fragment.app.Fragment
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.addetail.AdDetailScreens
import it.mivenia.android.ad.collection.presentation.AdListView
import it.mivenia.android.ad.collection.presentation.AdsListActivity
import it.mivenia.android.search.data.entity.Search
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import search.results2.SearchResultsFragment

/**
 * A signed-in user hides an ad of the results: it leaves them, reaches the stand-in, and the More
 * tab's hidden listings show it; with none hidden, they show one empty state.
 */
@RunWith(RobolectricTestRunner::class)
class HideAdTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        // commit() writes synchronously, so the flag is set before MainActivity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aHiddenAdLeavesTheResultsAndReachesTheStandIn() {
        val app = RuntimeEnvironment.getApplication()
        AppOnTheBackend.signIn()
        // luogo holds a JSON string naming city 100; contratto V is the contract.
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        // view_mode 3 together with search_args is the intent under which the
        // SearchResultsFragment with its list is found below.
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        // The results fragment may sit under a child fragment manager, so the tree is flattened
        // first; single fails on zero or several.
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val list = (find(results.requireView()) { it is AdListView } as AdListView).adsView
        // findViewHolderForAdapterPosition is null when position 0 is not laid out; the !! turns
        // that into a test failure.
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Taken before the click, since the hide removes the ad from the view model's list.
        val hiddenId = results.viewModel.currentList.ads.first().ad.listingId!!
        println("Hiding ad $hiddenId; shown " + visibleTexts(card))
        card.findViewById<View>(R.id.actionBlacklist).performClick()
        idle(30)

        val state = BackendServer.state!!
        println("Hidden on the stand-in: " + state.blacklists)
        // The listing id is a string, so toLong converts it before the lookup; the id may sit in
        // any key's entry of blacklists.
        assertTrue(state.blacklists.values.any { hiddenId.toLong() in it })
        val adapter = list.adapter as AdAdapter
        val listed = (0 until adapter.itemCount).mapNotNull { adapter.getAdAt(it)?.ad?.listingId }
        println("Listed after hiding: $listed")
        // isNotEmpty keeps the check from passing on an emptied list, where the id would be absent
        // too.
        assertTrue(listed.isNotEmpty() && hiddenId !in listed)

        // The undo bar goes once its time is up.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        // A few real-time rounds let the work that the advanced clock made due run.
        idle(5)
        // More, "Hidden listings": their list shows the hidden ad.
        main.selectMenuItem(R.id.menu_tab_more)
        idle(20)
        println("More tab: " + visibleTexts(main.window.decorView))
        // click climbs from the label to a clickable ancestor, so the row receives the click.
        click(main.window.decorView, "Hidden listings")
        idle(10)
        // Robolectric only records the started intent; the test builds AdsListActivity from it.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(AdsListActivity::class.java.name, started.component?.className)
        val hiddenList = Robolectric.buildActivity(AdsListActivity::class.java, started).setup().get()
        idle(30)
        val shown = visibleTexts(hiddenList.window.decorView)
        println("Hidden listings: $shown")
        // single fails if the id matches no ad or several.
        val ad = BackendServer.state!!.data.ads.single { it.id.toString() == hiddenId }
        // endsWith lets the card put other text before the address.
        assertTrue(shown.toString(), shown.any { it.endsWith(ad.address) })
    }

    @Test
    fun undoBringsAHiddenAdBackAndLeavingDuringTheUndoBarIsQuiet() {
        val app = RuntimeEnvironment.getApplication()
        AppOnTheBackend.signIn()
        // The app's errors go to the log, as a debuggable build's do.
        AppLogger.trees.add(LogTree(1, true))
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        // The search opened from the home page, as the app's search screens open it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The controller is kept so that newIntent can hand the search to this same activity.
        val main = controller.get()
        idle(20)
        // Delivered as a new intent to the home screen already shown, instead of as the starting
        // intent.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3))
        idle(30)
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val list = (find(results.requireView()) { it is AdListView } as AdListView).adsView
        val hiddenId = results.viewModel.currentList.ads.first().ad.listingId!!
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.actionBlacklist).performClick()
        idle(30)
        assertTrue(BackendServer.state!!.blacklists.values.any { hiddenId.toLong() in it })

        // The undo bar's Undo: the ad is hidden no more, at the stand-in and in the results.
        click(main.window.decorView, app.getString(R.string.action_undo), shown = false)
        idle(30)
        val adapter = list.adapter as AdAdapter
        val listed = (0 until adapter.itemCount).mapNotNull { adapter.getAdAt(it)?.ad?.listingId }
        println("After Undo: hidden on the stand-in ${BackendServer.state!!.blacklists}; listed $listed")
        // none: no entry of blacklists still holds the id.
        assertTrue(BackendServer.state!!.blacklists.values.none { hiddenId.toLong() in it })
        assertTrue(listed.toString(), hiddenId in listed)
        // Only errors logged under SearchResultsViewModel whose message contains "restoring"
        // count.
        val errors = ShadowLog.getLogsForTag("SearchResultsViewModel").filter { it.type == Log.ERROR && "restoring" in it.msg }
        assertEquals(emptyList<String>(), errors.map { "${it.msg}: ${it.throwable}" })

        // Hidden again, and the results left (for the More tab) while its undo bar shows: the bar
        // goes with the screen's view, with no crash.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.actionBlacklist).performClick()
        // No clock advance follows this hide, unlike the first test, so the undo bar is still
        // showing when the tab changes.
        idle(20)
        main.selectMenuItem(R.id.menu_tab_more)
        idle(20)
        println("After leaving: results' view ${results.view}, fragments ${main.supportFragmentManager.fragments}")
        // A null view means the results fragment's view was destroyed; reaching this line also
        // shows the tab change did not throw.
        assertTrue(results.view == null)
    }

    /** The hide button shows the hide icons, not the note's: shown before, hidden in the hidden listings. */
    @Test
    fun theHideButtonShowsTheHideIconsNotTheNoteOnes() {
        val app = RuntimeEnvironment.getApplication()
        AppOnTheBackend.signIn()
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val list = (find(results.requireView()) { it is AdListView } as AdListView).adsView
        val button = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.actionBlacklist)
        // createdFromResId names the resource the drawable was loaded from, so the check compares
        // icons by resource, not by pixels.
        assertEquals(R.drawable.ic_blacklist_24dp, shadowOf(button.drawable).createdFromResId)
        button.performClick()
        idle(30)
        // The looper's clock moves 5 seconds ahead so the undo bar times out before the More tab
        // opens.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        idle(5)

        main.selectMenuItem(R.id.menu_tab_more)
        idle(20)
        click(main.window.decorView, "Hidden listings")
        idle(10)
        val hiddenList = Robolectric.buildActivity(AdsListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(30)
        // isShown skips actionBlacklist views that are not on screen, so the visible card's button
        // is the one checked.
        val hidden = find(hiddenList.window.decorView) { it.id == R.id.actionBlacklist && it.isShown } as ImageView
        assertEquals(R.drawable.ic_menu_icon_blocked, shadowOf(hidden.drawable).createdFromResId)
    }

    /** With no hidden ad, the hidden listings show one empty state. */
    @Test
    fun noHiddenListingsShowTheirEmptyTextOnce() {
        AppOnTheBackend.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_more)
        idle(20)
        click(main.window.decorView, "Hidden listings")
        idle(10)
        // Robolectric only records the intent; the list screen is built from it here.
        val hiddenList = Robolectric.buildActivity(AdsListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(30)
        val shown = visibleTexts(hiddenList.window.decorView)
        // The toolbar's count text, and one empty view with its message and action.
        assertEquals(
            listOf("You have no hidden listings.", "Start a search", "The listings you hide from your results will appear here."),
            shown,
        )
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    /** Clicks the clickable view that shows [text], or holds the text view that shows it. */
    private fun click(root: View, text: String, shown: Boolean = true) {
        // With shown false, a TextView that is not on screen matches too; the first match
        // depth-first is used, and none fails the test.
        val label = find(root) { it is TextView && it.text?.toString() == text && (it.isShown || !shown) } ?: throw AssertionError("Nothing shows $text")
        var view: View = label
        // Climbs until a clickable view or the root; if nothing above is clickable, the root
        // receives the click.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /**
     * Depth-first, a parent before its children, returning the first match, or null when none
     * matches.
     */
    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * Each round idles the main looper then sleeps 100 ms, so idle(20) waits about two seconds.
     */
    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    /**
     * Each fragment is followed by the fragments of its child manager, recursively, so nested
     * results and list fragments are found.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    private fun visibleTexts(view: View): List<String> = when {
        // Stopping at a view that is not VISIBLE leaves out its whole subtree, even children that
        // are VISIBLE themselves.
        view.visibility != View.VISIBLE -> emptyList()
        // Blank texts are dropped, so the empty-state check lists only texts with content.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
