package it.mivenia.android.addetail

import ad.detail.presenter2.AdDetailFragment
import ad.detail.presenter2.sectionsContainer
import android.widget.LinearLayout
import android.content.Intent
import android.transition.Transition
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import app.map2.CameraState
import app.mapsearch.MapSearchFragment
import app.search.tabs.MapTab
import backend.BackendServer
import backend.Listings
import com.google.android.gms.maps.model.CameraPosition
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.detail.presentation.AdDetailSlidingActivity
import it.mivenia.android.addetail.AdDetailScreens.dialogShows
import it.mivenia.android.addetail.AdDetailScreens.idle
import it.mivenia.android.addetail.AdDetailScreens.start
import it.mivenia.android.addetail.AdDetailScreens.texts
import it.mivenia.android.addetail.AdDetailScreens.views
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.data.entity.Search
import it.mivenia.android.widget.ListingViewMap
import mapcore.SimpleVisibleArea
import mapstate.MapSearchState
import mapui.MapUiState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import search.results2.Loaded

/**
 * The sliding detail from the map of a search's results: a marker's ads fill the carousel, and a
 * tap on a card opens the ad's detail in the sliding screen, from the map, with no error dialog.
 * The Google map never becomes ready here: the camera stop and the marker's tap are handed to the
 * view model as the map screen hands them (MapSearchFragment.accept for a cluster).
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailFromMapTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun aCarouselCardOpensTheSlidingDetailOfItsAd() {
        val app = RuntimeEnvironment.getApplication()
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"100"}""", "contratto" to "V") }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        val map = fragments(main.supportFragmentManager.fragments).filterIsInstance<MapSearchFragment>().single()
        val viewModel = map.viewModel

        // The camera stops over the matching ads, at zoom 12, and their markers load.
        val state = BackendServer.state!!
        val ads = state.data.ads.filter { it.cityId == 100L && it.contractId == 1L }
        val region = SimpleVisibleArea().apply {
            nearLeft = LatLng(ads.minOf { it.latitude } - 0.01, ads.minOf { it.longitude } - 0.01)
            nearRight = LatLng(ads.minOf { it.latitude } - 0.01, ads.maxOf { it.longitude } + 0.01)
            farLeft = LatLng(ads.maxOf { it.latitude } + 0.01, ads.minOf { it.longitude } - 0.01)
            farRight = LatLng(ads.maxOf { it.latitude } + 0.01, ads.maxOf { it.longitude } + 0.01)
        }
        val camera = CameraState(CameraPosition(com.google.android.gms.maps.model.LatLng(ads[0].latitude, ads[0].longitude), 12f, 0f, 0f))
        val mapState = MapSearchState(region, camera, false, false, false)
        viewModel.onCameraIdle(mapState)
        viewModel.loadMarkers(mapState)
        idle(30)
        val loaded = Class.forName("app.mapsearch.MapSearchStatesKt")
            .getMethod("toLoadingState", MapUiState::class.java)
            .invoke(null, viewModel.mapUiState.value) as Loaded
        val pin = loaded.markers.orEmpty().maxBy { it.count }

        // The marker's tap: its ads fill the carousel.
        viewModel.prepareCarouselLoad()
        viewModel.loadCarouselFromMarker(pin.geoHash, pin.count, 12, loaded.markers.orEmpty().maxOf { it.geoHash?.length ?: 0 })
        idle(30)
        val carousel = map.binding.carousel
        assertTrue(map.carouselAdapter.itemCount > 0)
        carousel.measure(0, 0)
        carousel.layout(0, 0, 1080, 800)
        idle(5)
        val card = views(carousel).filterIsInstance<ListingViewMap>().first()
        val ad = map.carouselAdapter.itemAt(0).ad!!
        card.performClick()
        idle(10)

        // The sliding detail starts with the scene transition that it waits for.
        val started = shadowOf(main).nextStartedActivityForResult
        val next = started.intent
        assertEquals(AdDetailSlidingActivity::class.java.name, next?.component?.className)
        assertNotNull(started.options)
        ShadowDialog.reset()
        val detail = start(AdDetailSlidingActivity::class.java, next)
        // Robolectric runs no activity transitions: the window's enter transition ends as the
        // system would end it, and the detail loads.
        val enter = detail.window.enterTransition
        @Suppress("UNCHECKED_CAST")
        val listeners = Transition::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(enter) as List<Transition.TransitionListener>?
        listeners.orEmpty().toList().forEach { it.onTransitionEnd(enter) }
        idle(30)
        assertFalse(dialogShows())
        val fragment = detail.supportFragmentManager.fragments.filterIsInstance<AdDetailFragment>().single()
        // The detail knows it came from the map, and shows the ad: its sections and its price.
        assertEquals(MapTab, fragment.requireArguments().getParcelable<MapTab>("ad_detail_origin"))
        val container = fragment.binding.content.sectionsContainer as LinearLayout
        val sections = (0 until container.childCount).map { container.getChildAt(it).tag.toString() }
        assertTrue(sections.toString(), "ADS_LIST" in sections)
        val price = Listings(state).formatPrice(state.data.ad(ad.trackingSource!!.toLong())!!.price)
        assertTrue(texts(fragment.requireView()).toString(), texts(fragment.requireView()).any { price in it })
    }

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }
}
