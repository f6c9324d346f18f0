package it.mivenia.android

import adlist.AdsListHolder
import android.preference.PreferenceManager
import app.ad2.RequestRunner
import backend.BackendServer
import config.AppConfig
import ad.data.model.AdResponse
import di.RepositoryProvider
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.runBlocking
import org.junit.After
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

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
