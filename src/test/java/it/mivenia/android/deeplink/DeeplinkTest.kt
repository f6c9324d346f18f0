package it.mivenia.android.deeplink

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import backend.Listings
import it.mivenia.android.AppOnTheBackend
import it.mivenia.android.MainActivity
import it.mivenia.android.ad.detail.presentation.AdDetailActivity
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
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
import org.robolectric.shadows.ShadowToast

/**
 * Links of the site opened from outside the app: the stand-in resolves each one, an ad's link opens
 * that ad's detail over the main screen, signed out and signed in, and a link that names nothing
 * ends at the fallback, which finds no browser here and says so.
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun adLinksOpenTheirDetailAndAnUnknownLinkEndsAtTheFallback() {
        // One test: the app's web-service client keeps the stand-in's address for the whole run.
        assertAdLinkOpensItsDetail(1001L)

        val unknown = open("/nothing/here")
        assertTrue(unknown.isFinishing)
        assertEquals(emptyList<Intent>(), started(unknown))
        assertEquals("An unexpected error occurred. Please try again.", ShadowToast.getTextOfLatestToast())

        AppOnTheBackend.signIn()
        assertAdLinkOpensItsDetail(1015L)
    }

    /** The link of the ad [adId] opens the main screen and, over it, the detail of that ad. */
    private fun assertAdLinkOpensItsDetail(adId: Long) {
        val state = BackendServer.state!!
        val ad = state.data.ad(adId)!!
        val link = "https://realestate.example/property/$adId"
        val screen = open("/property/$adId")
        assertTrue(screen.isFinishing)
        val intents = started(screen)
        assertEquals(
            intents.toString(),
            setOf(MainActivity::class.java.name, AdDetailActivity::class.java.name),
            intents.map { it.component?.className }.toSet(),
        )
        val detailIntent = intents.single { it.component?.className == AdDetailActivity::class.java.name }
        assertEquals(link, detailIntent.getStringExtra("ad_detail_deeplink"))
        val detail = Robolectric.buildActivity(AdDetailActivity::class.java, detailIntent).setup().get()
        idle(30)
        val texts = visibleTexts(detail.window.decorView)
        assertTrue(texts.toString(), Listings(state).formatPrice(ad.price) in texts)
        assertTrue(texts.toString(), ad.description in texts)
    }

    /** Opens [path] of the site as a link from outside the app. */
    private fun open(path: String): DeeplinkActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://realestate.example$path"))
        val screen = Robolectric.buildActivity(DeeplinkActivity::class.java, intent).setup().get()
        idle(30)
        return screen
    }

    /** The screens that [screen] started, in order. */
    private fun started(screen: DeeplinkActivity): List<Intent> =
        generateSequence { shadowOf(screen).nextStartedActivity }.toList()

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
