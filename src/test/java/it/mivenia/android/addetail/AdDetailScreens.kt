package it.mivenia.android.addetail

import ad.detail.presenter2.AdDetailFragment
import ad.detail.presenter2.sectionsContainer
import ad.listing.card.AdCardView
import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.Listings
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.search.data.entity.Search
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** An ad's detail on the backend stand-in, opened as a new user opens it, and the screens it starts. */
object AdDetailScreens {

    /**
     * Taps the result card of the ad [adId] ([openCard]): the detail screen that the app starts,
     * with its ad loaded.
     */
    fun openDetail(adId: Long): Pair<Activity, AdDetailFragment> {
        val (main, card) = openCard(adId)
        card.getChildAt(0).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AdDetailActivity::class.java.name, next?.component?.className)
        val detail = Robolectric.buildActivity(AdDetailActivity::class.java, next).setup().get()
        idle(30)
        return detail to detail.supportFragmentManager.fragments.filterIsInstance<AdDetailFragment>().single()
    }

    /**
     * Searches homes of the ad [adId]'s contract (for sale or for rent) in its city on
     * MainActivity and scrolls to the ad's card (found by its price): the results and the card.
     */
    fun openCard(adId: Long): Pair<Activity, AdCardView> {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", false).commit()
        val state = BackendServer.state!!
        val ad = state.data.ad(adId)!!
        val price = Listings(state).formatPrice(ad.price)
        val contract = if (ad.contractId == 2L) "A" else "V"
        val search = Search().apply { filters = mapOf("luogo" to """{"type":"city","id":"${ad.cityId}"}""", "contratto" to contract) }
        val intent = Intent(app, MainActivity::class.java).putExtra("search_args", search).putExtra("view_mode", 3)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(30)
        return main to findCard(main, price)
    }

    /** Scrolls the results of [main] to the card that shows [price]. */
    fun findCard(main: Activity, price: String): AdCardView {
        // The results may come after the first frames on a slow machine.
        val list = (0 until 300).firstNotNullOf { idle(1); views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.adapter?.itemCount ?: 0 > 1 } }
        return (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position); idle(2)
            views(list).filterIsInstance<AdCardView>().firstOrNull { price in texts(it) }
        }
    }

    /**
     * The errors that the app logged (its log tree enabled, as a debuggable build's is), less the
     * analytics library's notice ("FA") that the host has no measurement service and the Play
     * services library's ("DynamiteModule") that it has no Play services app (the one-tap sign-in's),
     * and the analytics client's ("Segment"), whose settings server the host can't reach.
     */
    fun loggedErrors(): List<String> =
        ShadowLog.getLogs().filter { it.type >= Log.ERROR && it.tag !in setOf("FA", "DynamiteModule", "Segment") }.map { "${it.tag}: ${it.msg}: ${it.throwable}" }

    /** Starts the screen of [intent] (a sliding one, as the app's screens are) and lets it load. */
    fun <T : Activity> start(type: Class<T>, intent: Intent?): T {
        val controller = Robolectric.buildActivity(type, intent)
        controller.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val screen = controller.setup().get()
        idle(30)
        return screen
    }

    /** Whether an error dialog (or any dialog) shows. */
    fun dialogShows(): Boolean = ShadowDialog.getLatestDialog()?.isShowing == true

    fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /** The note section of [fragment]'s detail: each section's view is tagged with its kind. */
    fun noteSection(fragment: AdDetailFragment): View {
        val container = fragment.binding.content.sectionsContainer as LinearLayout
        return (0 until container.childCount).map { container.getChildAt(it) }.single { it.tag.toString() == "NOTE" }
    }
}
