package it.mivenia.android.search

import android.content.Intent
import android.os.SystemClock
import android.preference.PreferenceManager
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ad.listing.card.AdAdapter
import app.drawing.DrawOnMapFragment
import app.logging.AppLogger
import app.logging.LogTree
import app.map2.MapReadyCallback
import app.mapsearch.MapSearchFragment
import backend.BackendServer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonParser
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.ad.collection.presentation.AdListView
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.mapdraw.presentation.SearchLocationOnMapActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import search.results2.SearchResultsFragment

/**
 * An area drawn on the drawing screen that the map's "Draw" opens, once confirmed, searches the
 * ads inside it: the search's request carries the drawn polygon, and the results list shows those
 * of the stand-in's ads that lie in it, with no error logged on the way.
 */
@RunWith(RobolectricTestRunner::class)
class DrawnAreaSearchTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aDrawnAreaSearchesTheAdsInsideIt() {
        val app = RuntimeEnvironment.getApplication()
        // The app's errors go to the log, as a debuggable build's do.
        AppLogger.trees.add(LogTree(1, true))
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        val results = fragments(main.supportFragmentManager.fragments).filterIsInstance<SearchResultsFragment>().single()
        val map = fragments(main.supportFragmentManager.fragments).filterIsInstance<MapSearchFragment>().single()
        results.bottomSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
        idle(10)
        // "Draw" on the map opens the drawing screen for its result.
        map.binding.secondaryButton.performClick()
        idle(10)
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(SearchLocationOnMapActivity::class.java.name, started.intent.component?.className)
        val screen = Robolectric.buildActivity(SearchLocationOnMapActivity::class.java, started.intent)
        shadowOf(screen.get()).setCallingActivity(main.componentName)
        val drawing = screen.setup().get()
        idle(10)
        val draw = drawing.supportFragmentManager.fragments.filterIsInstance<DrawOnMapFragment>().single()

        // The map that the screen asked for is ready: Google's map engine, which draws nothing
        // here, is a fake that turns screen pixels into coordinates (see MapEngine).
        MapEngine.install()
        MapReadyCallback(draw, 0).onMapReady(MapEngine.map())
        idle(5)
        draw.binding.buttonDrawArea.performClick()
        idle(5)
        assertTrue(draw.binding.mapGestureOverlay.isEnabled)
        // A rectangle drawn with the finger over the north of the city's ads.
        stroke(draw.binding.mapGestureOverlay, listOf(300 to 100, 500 to 100, 500 to 250, 300 to 250))
        idle(20)
        assertEquals(View.VISIBLE, draw.binding.buttonConfirm.visibility)
        draw.binding.buttonConfirm.performClick()
        idle(10)
        assertTrue(drawing.isFinishing)
        shadowOf(main).receiveResult(started.intent, shadowOf(drawing).resultCode, shadowOf(drawing).resultIntent)
        idle(40)

        // The list holds the stand-in's ads for sale inside the rectangle: some of the city's, not all.
        val state = BackendServer.state!!
        val north = MapEngine.latitude(100); val south = MapEngine.latitude(250)
        val west = MapEngine.longitude(300); val east = MapEngine.longitude(500)
        val inCity = state.data.ads.filter { it.cityId == 100L && it.contractId == 1L }
        val expected = state.data.ads.filter { it.contractId == 1L && it.latitude in south..north && it.longitude in west..east }
            .map { it.id.toString() }.sorted()
        val adapter = (find(results.requireView()) { it is AdListView } as AdListView).adsView.adapter as AdAdapter
        val listed = (0 until adapter.itemCount).mapNotNull { adapter.getAdAt(it)?.ad?.listingId }
        println("Search after the drawing: ${results.viewModel.currentSearch.filters}; listed $listed, expected $expected")
        // The request of the search, as the app builds it from the search's filters, carries the drawn polygon.
        val sent = results.viewModel.databaseProvider.get().use { engine ->
            engine.loadSearch(results.viewModel.currentSearch)
            engine.getFilterMap()["poligono"].toString()
        }
        val drawn = JsonParser.parseString(sent).asJsonObject
        assertEquals("polygon", drawn["mode"].asString)
        val corners = drawn["area"].asJsonArray.map { it.asJsonArray[0].asDouble to it.asJsonArray[1].asDouble }
        assertEquals(listOf(north to west, north to east, south to east, south to west), corners)
        assertTrue(expected.isNotEmpty() && expected.size < inCity.size)
        assertEquals(expected, listed.sorted())
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        // The place's parameters and the drawn area were read with no error, and the results' empty
        // state, for an area with no ads, tells of the search.
        val errors = ShadowLog.getLogs().filter { it.type == Log.ERROR && it.tag in setOf("RuntimeEnvironmentHelper - simpleDeserialize", "MapDrawMapper") }
        assertEquals(emptyList<String>(), errors.map { "${it.tag}: ${it.msg}: ${it.throwable}" })
        assertTrue(find(results.requireView()) { it is TextView && it.text.toString() == app.getString(R.string.search_results_empty) } != null)
    }

    /** Draws a stroke through [corners] (pixels) on [view], in 10-pixel steps, as a finger would. */
    private fun stroke(view: View, corners: List<Pair<Int, Int>>) {
        val points = ArrayList<Pair<Int, Int>>()
        corners.zipWithNext { (x0, y0), (x1, y1) ->
            val steps = maxOf(Math.abs(x1 - x0), Math.abs(y1 - y0)) / 10
            for (i in 0 until steps) points.add(x0 + (x1 - x0) * i / steps to y0 + (y1 - y0) * i / steps)
        }
        points.add(corners.last())
        val start = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            send(view, MotionEvent.obtain(start, start + i * 10L, action, x.toFloat(), y.toFloat(), 0))
        }
        val (x, y) = corners.last()
        send(view, MotionEvent.obtain(start, start + points.size * 10L, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
    }

    private fun send(view: View, event: MotionEvent) {
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }
}
