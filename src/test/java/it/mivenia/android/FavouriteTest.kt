package it.mivenia.android

import adlist.AdsListHolder
import android.preference.PreferenceManager
import android.view.View
import app.ad2.RequestRunner
import app.logging.AppLogger
import app.logging.LogTree
import backend.BackendServer
import backend.Listings
import it.mivenia.android.addetail.AdDetailScreens
import it.mivenia.android.widget.AnimatedCheckableFloatingActionButton
import it.mivenia.android.search.SearchScreens
import config.AppConfig
import ad.data.model.AdResponse
import di.RepositoryProvider
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * Favouriting a listing: a signed-in user saves a listing of the backend stand-in through the
 * app's own call (status 4, as the ad detail's favourite button runs it), and the stand-in records
 * it among the user's favourites; the ad detail's heart and a result card's heart save an ad (the
 * Favourites tab lists it) and a second tap takes it out; the card's heart shows the ad saved and
 * unsaved as the stand-in has it.
 */
@RunWith(RobolectricTestRunner::class)
class FavouriteTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun favouritedListingReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // Signs in through the email login.
        AppOnTheBackend.signIn()

        val repository = RepositoryProvider.provideAdRepository(app, AppConfig())
        val ad = runBlocking { ((repository.fetchAds(emptyMap()) as SuccessResult).data as AdsListHolder).ads.first() }
        val result = runBlocking { RequestRunner.load(repository, AdResponse(ad, 4)) }

        // The stand-in knows the listing by its number, which the ad carries as the "aid" of its
        // webservices query.
        val saved = BackendServer.state!!.favourites.values.flatten()
        assertTrue(saved.toString(), ad.trackingSource!!.toLong() in saved)
        assertTrue(result.toString(), ((result as SuccessResult).data as AdResponse).adStatus and 4 != 0)
    }

    @Test
    fun detailHeartSavesTheAdAndASecondTapTakesItOut() {
        AppOnTheBackend.startWorkManager()
        AppOnTheBackend.signIn()
        AppLogger.trees.add(LogTree(1, true))
        val (detail, fragment) = AdDetailScreens.openDetail(1013L)
        for (saved in listOf(true, false)) {
            fragment.binding.toolbar.firstItem!!.actionView!!.performClick()
            idle(20)
            assertNull(shadowOf(detail).nextStartedActivity)
            assertEquals("saved $saved", saved, 1013L in BackendServer.state!!.favourites["user-0001"].orEmpty())
            if (saved) assertFavouritesTabLists(1013L)
        }
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    @Test
    fun cardHeartSavesTheAdAndASecondTapTakesItOut() {
        AppOnTheBackend.startWorkManager()
        AppOnTheBackend.signIn()
        AppLogger.trees.add(LogTree(1, true))
        val (main, _) = AdDetailScreens.openCard(1011L)
        val label = price(1011L)
        for (saved in listOf(true, false)) {
            // The card as the results show it now (they load again after each change).
            AdDetailScreens.findCard(main, label).findViewById<View>(R.id.actionSave).performClick()
            idle(20)
            assertEquals("saved $saved", saved, 1011L in BackendServer.state!!.favourites["user-0001"].orEmpty())
            // The card shows the ad as the stand-in has it.
            val heart = AdDetailScreens.findCard(main, label).findViewById<AnimatedCheckableFloatingActionButton>(R.id.actionSave)
            assertEquals("card shows saved $saved", saved, heart.isChecked)
            if (saved) assertFavouritesTabLists(1011L)
        }
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
    }

    private fun price(adId: Long): String = BackendServer.state!!.let { Listings(it).formatPrice(it.data.ad(adId)!!.price) }

    /** The Favourites tab of a main screen lists the ad [adId] (by its price). */
    private fun assertFavouritesTabLists(adId: Long) {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_favorites)
        idle(30)
        val texts = SearchScreens.visibleTexts(main.window.decorView)
        assertTrue(texts.toString(), price(adId) in texts)
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
