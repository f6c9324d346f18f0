package it.mivenia.android

import it.mivenia.android.search.SearchScreens.find
import it.mivenia.android.search.SearchScreens.visibleTexts
import adlist.AdsListHolder
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.homepage.HomePageFragment
import app.presentation.TabsFragment
import backend.BackendServer
import backend.Listings
import config.AppConfig
import di.RepositoryProvider
import it.mivenia.android.addetail.AdDetailScreens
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The listings' lists of a signed-in user: the Favourites tab is left and entered again quietly;
 * an ad viewed is listed among the viewed ones (the home page's last seen and its "Show all"), and
 * the home page's saved listings are the saved ones alone.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesListsTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun theFavouritesTabIsLeftAndEnteredAgainQuietly() {
        AppOnTheBackend.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(10)
        // Leaving the tab, coming back to it and tapping it again each replace its screen.
        main.selectMenuItem(R.id.menu_tab_favorites)
        idle(10)
        main.selectMenuItem(R.id.menu_home)
        idle(10)
        main.selectMenuItem(R.id.menu_tab_favorites)
        idle(10)
        main.selectMenuItem(R.id.menu_tab_favorites)
        idle(10)
        val tabs = main.supportFragmentManager.findFragmentByTag("TabsFragment") as TabsFragment?
        println("Favourites again: ${tabs?.isResumed}")
        assertTrue(tabs?.isResumed == true)
    }

    @Test
    fun aViewedAdIsListedAmongTheViewed() {
        AppOnTheBackend.signIn()
        AdDetailScreens.openDetail(1001).first.finish()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(30)
        val home = main.supportFragmentManager.findFragmentByTag("HomePageFragment") as HomePageFragment
        val price = listing(1001)
        val lastSeen = visibleTexts(home.binding.recentAdsList)
        println("Home's last seen: $lastSeen")
        // Its "Show all" opens the viewed listings.
        find(home.binding.recentAdsList) { it is TextView && it.text.toString() == "Show all" }!!.let(::click)
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val tabs = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().get()
        idle(30)
        val viewed = visibleTexts(tabs.window.decorView)
        println("Viewed: $viewed")
        assertTrue(lastSeen.toString(), price in lastSeen)
        assertTrue(viewed.toString(), price in viewed)
    }

    @Test
    fun theHomePagesSavedListingsAreTheSavedOnes() {
        val app = RuntimeEnvironment.getApplication()
        AppOnTheBackend.signIn()
        // Two listings of the stand-in, as the ads repository stores them: one viewed (status 2),
        // one saved (status 4).
        val repository = RepositoryProvider.provideAdRepository(app, AppConfig())
        val (viewed, saved) = runBlocking { ((repository.fetchAds(emptyMap()) as SuccessResult).data as AdsListHolder).ads }
            .distinctBy { it.priceLabel }.take(2)
        repository.dataSource.apiService.saveAd(viewed, 2, repository.checkNote(null))
        repository.dataSource.apiService.saveAd(saved, 4, repository.checkNote(null))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(30)
        val home = main.supportFragmentManager.findFragmentByTag("HomePageFragment") as HomePageFragment
        val shown = visibleTexts(home.binding.savedAdsList)
        println("Saved listings: $shown")
        assertTrue(shown.toString(), saved.priceLabel in shown)
        assertTrue(shown.toString(), viewed.priceLabel !in shown)
    }

    /** The price that the cards show for the stand-in's ad [id]. */
    private fun listing(id: Long): String {
        val state = BackendServer.state!!
        return Listings(state).formatPrice(state.data.ad(id)!!.price)
    }

    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
