package it.mivenia.android

import adlist.AdsListHolder
import android.preference.PreferenceManager
import android.view.View
import backend.Listings
import it.mivenia.android.addetail.AdDetailScreens
import it.mivenia.android.search.SearchScreens
import app.ad2.RequestRunner
import backend.BackendServer
import config.AppConfig
import ad.data.model.AdResponse
import di.RepositoryProvider
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Favouriting a listing: a signed-in user saves a listing of the backend stand-in through the
 * app's own call (status 4, as the ad detail's favourite button runs it), and the stand-in records
 * it among the user's favourites.
 */
@RunWith(RobolectricTestRunner::class)
class FavouriteTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        AppOnTheBackend.startWorkManager()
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
    fun cardHeartSavesTheAdAndTheFavouritesTabListsIt() {
        AppOnTheBackend.signIn()
        val (main, card) = AdDetailScreens.openCard(1011L)
        val state = BackendServer.state!!
        val price = Listings(state).formatPrice(state.data.ad(1011L)!!.price)
        // The card's heart saves the ad, a second tap takes it out, a third saves it again.
        for (saved in listOf(true, false, true)) {
            AdDetailScreens.findCard(main, 1011L).findViewById<View>(R.id.actionSave).performClick()
            idle(20)
            AppOnTheBackend.awaitWork("sync")
            assertEquals("saved $saved", saved, 1011L in state.favourites["user-0001"].orEmpty())
        }
        assertEquals(emptyList<String>(), AdDetailScreens.loggedErrors())
        main.selectMenuItem(R.id.menu_tab_favorites)
        idle(30)
        assertTrue(price in SearchScreens.visibleTexts(main.window.decorView))
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
