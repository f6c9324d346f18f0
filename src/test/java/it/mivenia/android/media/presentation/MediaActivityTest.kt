/*
 * Builds the media screen from a MediaResultInput holding one images tab and checks that its
 * MediaFragment lists just that tab. It then reports two page changes, finishes the screen and
 * parses the result through the same AppActivityContract. Afterwards it selects a photo and checks
 * that a GalleryFragment opens at that index and that the view model's photo state follows it. The
 * feature request must come before setup, and the looper is idled after each step that posts work.
 */
package it.mivenia.android.media.presentation

import android.app.Activity
import android.view.Window
import app.ads.analytics.AdInfo
import app.gallery.GalleryFragment
import app.gallery2.ImageGalleryState
import app.media.model.TabModel
import app.media.tab.MediaTab
import app.media.ui.MediaFragment
import app.media.ui.MediaResultInput
import app.media.ui.MediaResultOutput
import backend.BackendServer
import picker.AppActivityContract
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.R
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
 * The media screen of an ad, opened as the ad detail opens it: it shows the ad's photos, and when
 * it closes it hands back the gallery positions it was left at; a chosen photo opens the gallery.
 */
@RunWith(RobolectricTestRunner::class)
class MediaActivityTest {

    @Before
    fun startBackend() = AppOnTheBackend.start()

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun handsBackItsPositionsAndOpensTheGallery() {
        val app = RuntimeEnvironment.getApplication()
        val adInfo = AdInfo(
            "42", null, 0, null, "sale", 250000L, "apartment", "homes", false, null, false, true,
            false, "IT", null, null, "Rome", null, null, null, null,
        )
        val photos = listOf("https://img.example/1.jpg", "https://img.example/2.jpg")
        val images = ImageGalleryState(photos, emptyList(), listOf("a", "b"), null, 0, 0, false, null)
        val input = MediaResultInput(adInfo, listOf(TabModel(MediaTab.IMAGES, images)), MediaTab.IMAGES)
        val contract = AppActivityContract(19)
        val screen = Robolectric.buildActivity(MediaActivity::class.java, contract.createIntent(app, input))
        // requestFeature has to run before the window gets its content, which setup adds, or
        // Android throws.
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        ShadowLooper.idleMainLooper()
        val media = activity.supportFragmentManager.findFragmentById(R.id.container) as MediaFragment
        println("Media screen: " + media.childFragmentManager.fragments)
        assertEquals(listOf(MediaTab.IMAGES), media.items.map { it.type })

        // Going by the assertions below, a first argument of 0 stores position 3 as
        // photo_start_position, and 200 stores 1 as floor_plans_start_position.
        activity.onPageChanged(0, 3)
        activity.onPageChanged(200, 1)
        activity.finish()
        ShadowLooper.idleMainLooper()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertTrue(activity.isFinishing)
        // The cast fails if the contract maps this result to another output type.
        val output = contract.parseResult(shadow.resultCode, shadow.resultIntent) as MediaResultOutput
        assertEquals(3, output.intent!!.getIntExtra("photo_start_position", -1))
        assertEquals(1, output.intent.getIntExtra("floor_plans_start_position", -1))

        // The last argument, 1, is the chosen index; the checks below expect it both in the
        // gallery's arguments and in photoGalleryItemPosition.
        activity.onSelectionChanged(photos, photos, listOf("a", "b"), 1)
        ShadowLooper.idleMainLooper()
        val gallery = activity.supportFragmentManager.findFragmentById(R.id.fragment_media_container)
        assertTrue(gallery is GalleryFragment)
        assertEquals(1, gallery!!.requireArguments().getInt("start_position_args"))
        // The gallery opens on the chosen photo and tells the screen of its page.
        assertEquals(1, activity.viewModel.photoState.value.photoGalleryItemPosition)
    }
}
