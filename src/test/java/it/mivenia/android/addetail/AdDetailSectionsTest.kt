package it.mivenia.android.addetail

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import backend.BackendServer
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.R
import it.mivenia.android.addetail.AdDetailScreens.dialogShows
import it.mivenia.android.addetail.AdDetailScreens.idle
import it.mivenia.android.addetail.AdDetailScreens.loggedErrors
import it.mivenia.android.addetail.AdDetailScreens.openDetail
import it.mivenia.android.addetail.AdDetailScreens.start
import it.mivenia.android.addetail.AdDetailScreens.texts
import it.mivenia.android.addetail.AdDetailScreens.views
import ad.detail.presenter2.mediaSection
import ad.detail.presenter2.sectionsContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.GalleryFragment
import app.media.model.TabModel
import app.logging.AppLogger
import app.logging.LogTree
import it.mivenia.android.ad.detail.energy.presentation.EnergyEfficiencyActivity
import it.mivenia.android.ad.detail.feature.presentation.KeyFeaturesActivity
import it.mivenia.android.ad.detail.surface.presentation.SurfaceActivity
import it.mivenia.android.ad.detail.vtour.presentation.VirtualTourActivity
import it.mivenia.android.media.presentation.MediaActivity

/**
 * The sections and the gallery of an ad's detail: the stand-in's ad shows its costs and mortgage,
 * its key features, energy and surface sections open their screens on the ad's values (the key
 * features' screen lists them, with no error logged), and its media open the photos, whose grid
 * shows them and opens the full-screen gallery on the one tapped, and the virtual tour; the map
 * section's first button says what it opens, the map type picker.
 */
@RunWith(RobolectricTestRunner::class)
class AdDetailSectionsTest {

    @Before fun startBackend() {
        AppOnTheBackend.start()
        // The app's errors go to the log, as a debuggable build's do.
        AppLogger.trees.add(LogTree(1, true))
    }
    @After fun stopBackend() = BackendServer.stop()

    @Test
    fun sectionsAndGalleryOpenTheirScreensWithTheAdsValues() {
        val state = BackendServer.state!!
        val (detail, fragment) = openDetail(1001L)
        val shown = texts(detail.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Condominium fees", "€ 120 a month", "Loan (80%)")))
        val container = fragment.binding.content.sectionsContainer as LinearLayout
        // The main features' button names what it does.
        val features = (0 until container.childCount).map { container.getChildAt(it) }.single { it.tag.toString() == "MAIN_FEATURES" }
        assertTrue(texts(features).toString(), "See all" in texts(features))
        val started = ArrayList<Intent>()
        for (tag in listOf("MAIN_FEATURES", "ENERGY_CLASS", "SURFACE")) {
            val section = (0 until container.childCount).map { container.getChildAt(it) }.single { it.tag.toString() == tag }
            views(section).filter { it.hasOnClickListeners() }.forEach { it.performClick(); idle(5) }
            generateSequence { shadowOf(detail).nextStartedActivity }.forEach { started.add(it) }
        }
        val screens = started.map { it.component?.className }
        assertTrue(screens.toString(), screens.containsAll(listOf(
            KeyFeaturesActivity::class.java.name, EnergyEfficiencyActivity::class.java.name, SurfaceActivity::class.java.name,
        )))
        // The energy screen lists the ad's class, the surface screen its rooms.
        // The key features screen lists the ad's groups, with no error on the way.
        ShadowLog.clear()
        val keyFeatures = start(KeyFeaturesActivity::class.java, started.first { it.component?.className == KeyFeaturesActivity::class.java.name })
        val listed = texts(keyFeatures.window.decorView)
        assertTrue(listed.toString(), listed.containsAll(listOf("Typology", "Surface")))
        assertEquals(emptyList<String>(), loggedErrors())
        val energy = start(EnergyEfficiencyActivity::class.java, started.first { it.component?.className == EnergyEfficiencyActivity::class.java.name })
        assertTrue("C" in texts(energy.window.decorView))
        val surface = start(SurfaceActivity::class.java, started.first { it.component?.className == SurfaceActivity::class.java.name })
        assertTrue(texts(surface.window.decorView).containsAll(listOf("Living room", "Kitchen", "Balcony")))
        // The media: the photos open the gallery on the ad's photos, the tour its own screen.
        views(fragment.binding.content.mediaSection as View).filter { it.hasOnClickListeners() }.forEach { it.performClick(); idle(5) }
        val media = generateSequence { shadowOf(detail).nextStartedActivity }.toList()
        val gallery = media.single { it.component?.className == MediaActivity::class.java.name }
        @Suppress("DEPRECATION") val tabs = gallery.getParcelableArrayListExtra<TabModel>("items").orEmpty()
        val photos = tabs.first().content as app.gallery2.ImageGalleryState
        assertEquals(state.data.ad(1001L)!!.images.map { state.url(it) }, photos.items)
        // The gallery's screen shows the photos in its grid; a photo opens the full-screen gallery.
        ShadowLog.clear()
        val mediaScreen = start(MediaActivity::class.java, gallery)
        val grid = views(mediaScreen.window.decorView).filterIsInstance<RecyclerView>().single { it.id == R.id.gallery_grid }
        assertEquals(photos.items.size, grid.adapter?.itemCount)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(10)
        val full = mediaScreen.supportFragmentManager.findFragmentById(R.id.fragment_media_container) as GalleryFragment
        assertEquals(1, full.requireArguments().getInt("start_position_args"))
        assertEquals(emptyList<String>(), loggedErrors())
        val tour = media.single { it.component?.className == VirtualTourActivity::class.java.name }
        assertEquals(state.url("tours/1001"), tour.getStringExtra("webview_url"))
        // The map section's first button is named for the picker that it opens.
        val mapType = fragment.mapSectionView!!.findViewById<TextView>(R.id.directions_button)
        assertEquals("Map type", mapType.text.toString())
        mapType.performClick()
        idle(5)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).containsAll(listOf("Map type", "Satellite")))
        assertEquals(emptyList<String>(), loggedErrors())
    }
}
