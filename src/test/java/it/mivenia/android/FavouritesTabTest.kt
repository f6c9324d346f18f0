package it.mivenia.android

import adlist.AdsListHolder
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import config.AppConfig
import di.RepositoryProvider
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The Favourites tab: a signed-in user saves a listing of the backend stand-in into the ads
 * database, as the ads repository stores a saved ad (status 4), and the tab's saved list shows it.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesTabTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun savedListingShowsInTheFavouritesTab() {
        val app = RuntimeEnvironment.getApplication()
        // Signs in through the email login.
        AppOnTheBackend.signIn()

        // The first listing of the backend's results, stored as saved by the ads repository.
        val repository = RepositoryProvider.provideAdRepository(app, AppConfig())
        val ad = runBlocking { ((repository.fetchAds(emptyMap()) as SuccessResult).data as AdsListHolder).ads.first() }
        repository.dataSource.apiService.saveAd(ad, 4, repository.checkNote(null))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        main.selectMenuItem(R.id.menu_tab_favorites)
        idle(30)
        val texts = visibleTexts(main.window.decorView)
        println("Favourites tab: $texts")
        assertTrue(texts.toString(), ad.priceLabel!! in texts)
        assertTrue(texts.toString(), texts.any { ad.address!! in it })
        // The list's action buttons show what its style sets, not the layout's placeholders.
        assertTrue(texts.toString(), texts.none { it in setOf("Ok", "Cancel", "Confirm") })
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
