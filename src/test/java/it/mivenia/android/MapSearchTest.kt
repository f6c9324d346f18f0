package it.mivenia.android

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.Fragment
import app.map.search2.ComponentWrapper
import app.logging.AppLogger
import app.logging.LogTree
import app.mapsearch.MapSearchFragment
import backend.BackendServer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import it.mivenia.android.search.MapEngine
import it.mivenia.android.addetail.AdDetailScreens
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import search.results2.Loaded

/**
 * The map of a search's results: once the map has loaded and its camera stops over the results,
 * the backend stand-in's markers reach the map fragment's state collector as the pins of its Loaded
 * state and are drawn, and the progress bar shows while the map loads; a city's or a province's
 * results draw the outline of its zones and frame it, a metro search's frame them with none. Google's map engine can't run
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

    @Test
    fun theSearchedPlaceIsOutlinedAndFramed() {
        AppLogger.trees.add(LogTree(1, true))
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit()
        val zones = BackendServer.state!!.data.zones
        // Homes for rent in Athens (city 100) and in the province of Achaea (30, whose city Patras,
        // 300, has a zone): the map draws the outline of each zone that the stand-in serves for the
        // place and frames them all.
        for ((place, cities) in listOf("""{"type":"city","id":"100"}""" to setOf(100L), """{"type":"prov","id":"30"}""" to setOf(300L))) {
            val screen = openResultsMap(place)
            val centres = zones.filter { it.cityId in cities }.map { LatLng(it.latitude, it.longitude) }
            println("Place $place: outlines ${MapEngine.polygons.map { it.size }}, framed ${MapEngine.framed}")
            assertEquals(centres.size, MapEngine.polygons.size)
            assertTrue(centres.all { centre -> MapEngine.polygons.any { outline -> bounds(outline).contains(centre) } })
            assertTrue(MapEngine.framed.any { framed -> MapEngine.polygons.flatten().all(framed::contains) })
            screen.pause().stop().destroy()
        }
        // A metro search of Athens draws no outline and frames the city's zones.
        openResultsMap("""{"type":"metro","id":"100","list":"1[104,103]"}""")
        println("Metro: outlines ${MapEngine.polygons.size}, framed ${MapEngine.framed}")
        assertEquals(0, MapEngine.polygons.size)
        assertTrue(MapEngine.framed.any { framed -> zones.filter { it.cityId == 100L }.all { framed.contains(LatLng(it.latitude, it.longitude)) } })
        // No load logged an error (the analytics' and Play services' notices of the host aside).
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    /**
     * Opens the results of [place] on the map, whose fake engine is ready as soon as the map's view
     * is there, before the place's area comes (as Google's is: the stand-in holds its answers until
     * then), then loads and stops its camera.
     */
    private fun openResultsMap(place: String): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val search = Search().apply { filters = mapOf("luogo" to place, "contratto" to "A") }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        MapEngine.install()
        val (_, release) = AppOnTheBackend.holdBackend()
        var map: MapSearchFragment? = null
        fun ready() {
            if (map != null) return
            map = fragments(controller.get().supportFragmentManager.fragments).filterIsInstance<MapSearchFragment>()
                .singleOrNull { it.view != null }?.also { it.onMapReady(ComponentWrapper(MapEngine.map())) }
        }
        controller.create(); ready()
        controller.start(); ready()
        controller.postCreate(null); ready()
        controller.resume(); ready()
        controller.visible(); ready()
        repeat(200) { if (map == null) { shadowOf(Looper.getMainLooper()).idle(); ready(); Thread.sleep(5) } }
        release.countDown()
        assertNotNull(map)
        idle(30)
        MapEngine.fire("setOnMapLoadedCallback")
        idle(10)
        MapEngine.fire("setOnCameraIdleListener")
        idle(30)
        return controller
    }

    private fun bounds(points: List<LatLng>): LatLngBounds =
        points.fold(LatLngBounds.builder()) { builder, point -> builder.include(point) }.build()

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun cellOf(latitude: Double, longitude: Double, length: Int): String =
        ch.hsr.geohash.GeoHash.withCharacterPrecision(latitude, longitude, length).toBase32()

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }
}
