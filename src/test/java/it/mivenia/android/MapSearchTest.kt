package it.mivenia.android

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.Fragment
import app.map2.CameraState
import app.mapsearch.MapSearchFragment
import backend.BackendServer
import com.google.android.gms.maps.model.CameraPosition
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.data.entity.Search
import mapcore.SimpleVisibleArea
import mapstate.MapSearchState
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
 * The map of a search's results: once the camera stops over the results, the backend stand-in's
 * markers reach the map fragment's state collector as the pins of its Loaded state, and the
 * progress bar shows while the map loads. The Google map never becomes ready here, so nothing is
 * drawn: the camera stop is handed to the view model as the map would hand it.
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
        repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        val map = fragments(main.supportFragmentManager.fragments).filterIsInstance<MapSearchFragment>().singleOrNull()
        assertNotNull(map)
        val viewModel = map!!.viewModel
        // The results load and the map waits for its markers: the progress bar shows.
        assertTrue(viewModel.isMapLoading.value)
        assertEquals(View.VISIBLE, map.binding.progressBar.visibility)

        // The camera stops over the matching ads, at zoom 12.
        val ads = BackendServer.state!!.data.ads.filter { it.cityId == 100L && it.contractId == 1L }
        val region = SimpleVisibleArea().apply {
            nearLeft = LatLng(ads.minOf { it.latitude } - 0.01, ads.minOf { it.longitude } - 0.01)
            nearRight = LatLng(ads.minOf { it.latitude } - 0.01, ads.maxOf { it.longitude } + 0.01)
            farLeft = LatLng(ads.maxOf { it.latitude } + 0.01, ads.minOf { it.longitude } - 0.01)
            farRight = LatLng(ads.maxOf { it.latitude } + 0.01, ads.maxOf { it.longitude } + 0.01)
        }
        val camera = CameraState(CameraPosition(com.google.android.gms.maps.model.LatLng(ads[0].latitude, ads[0].longitude), 12f, 0f, 0f))
        val state = MapSearchState(region, camera, false, false, false)
        viewModel.onCameraIdle(state)
        viewModel.loadMarkers(state)
        repeat(30) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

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
        // The markers are there: the progress bar goes.
        assertTrue(!viewModel.isMapLoading.value)
        assertEquals(View.GONE, map.binding.progressBar.visibility)
    }

    private fun cellOf(latitude: Double, longitude: Double, length: Int): String =
        ch.hsr.geohash.GeoHash.withCharacterPrecision(latitude, longitude, length).toBase32()

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }
}
