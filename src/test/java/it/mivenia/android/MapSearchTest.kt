package it.mivenia.android

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.Fragment
import app.map.search2.ComponentWrapper
import app.mapsearch.MapSearchFragment
import backend.BackendServer
import it.mivenia.android.search.MapEngine
import it.mivenia.android.search.data.entity.Search
import mapui.MapUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import search.results2.Loaded

/**
 * The map of a search's results: once the map has loaded and its camera stops over the results,
 * the backend stand-in's markers reach the map fragment's state collector as the pins of its Loaded
 * state and are drawn, and the progress bar shows while the map loads. Google's map engine can't run
 * here: a fake of it ([MapEngine]) becomes the ready map and calls the map's listeners.
 */
@RunWith(RobolectricTestRunner::class)
class MapSearchTest {

    @Before
    fun startBackend() = AppOnTheBackend.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theResultsMarkersReachTheMap() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit()
        // Homes for sale in Athens (city 100), as in StartTest: the results screen holds the map.
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        val map = fragments(main.supportFragmentManager.fragments).filterIsInstance<MapSearchFragment>().singleOrNull()
        assertNotNull(map)
        val viewModel = map!!.viewModel
        // The results load and the map waits for its markers: the progress bar shows.
        assertTrue(viewModel.isMapLoading.value)
        assertEquals(View.VISIBLE, map.binding.progressBar.visibility)

        // The map is ready (on a fake of Google's engine, which can't run here: see MapEngine), has
        // loaded, and its camera stops over the city, as a real map's would.
        MapEngine.install()
        map.onMapReady(ComponentWrapper(MapEngine.map()))
        idle(5)
        MapEngine.fire("setOnMapLoadedCallback")
        MapEngine.fire("setOnCameraIdleListener")
        idle(30)
        val ads = BackendServer.state!!.data.ads.filter { it.cityId == 100L && it.contractId == 1L }

        // What the collector of the map's state got: the view model's map state as the map screen
        // turns it into Loaded (MapSearchStates.kt, called through its class as it is internal).
        val loaded = Class.forName("app.mapsearch.MapSearchStatesKt")
            .getMethod("toLoadingState", MapUiState::class.java)
            .invoke(null, viewModel.mapUiState.value) as Loaded
        val pins = loaded.markers.orEmpty()
        println("Map pins: " + pins.map { "${it.geoHash} x${it.count} ${it.title}" })
        // Every matching ad lies in one pin's geohash cell, and the pins count them all.
        assertTrue(ads.all { ad -> pins.count { pin -> pin.geoHash == pin.geoHash?.let { cellOf(ad.latitude, ad.longitude, it.length) } } == 1 })
        assertEquals(ads.size, pins.sumOf { it.count })
        // The collector took it: the zoom at which the clusters split is the map's focus zoom.
        assertEquals(loaded.zoomLevel!!.toFloat(), map.focusZoom)
        // The map draws them.
        assertEquals(pins.size, map.markers.values.count { it != null })
        // The markers are there: the progress bar goes.
        assertTrue(!viewModel.isMapLoading.value)
        assertEquals(View.GONE, map.binding.progressBar.visibility)
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun cellOf(latitude: Double, longitude: Double, length: Int): String =
        ch.hsr.geohash.GeoHash.withCharacterPrecision(latitude, longitude, length).toBase32()

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }
}
