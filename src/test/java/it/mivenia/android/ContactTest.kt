package it.mivenia.android

import adlist.AdsListHolder
import android.preference.PreferenceManager
import android.view.Window
import app.contact.ContactFragment
import app.contact.PagedAd
import backend.BackendServer
import config.AppConfig
import contact.ContactFormInput
import contactintent.ContactIntentHandler
import di.RepositoryProvider
import it.mivenia.android.ad.detail.advertiser.presentation.ContactAdvertiserActivity
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import picker.AppActivityContract
import user.tracking.EntryPoint

/**
 * Contacting the advertiser of a listing: the contact form opens with the arguments that the ad
 * detail's advertiser section builds and the intent of the detail's contact launcher; a guest
 * fills in name, phone, email and message, ticks the consent and sends, and the backend stand-in
 * records the lead about that listing with what was written.
 */
@RunWith(RobolectricTestRunner::class)
class ContactTest {

    @Before
    fun startBackend() {
        AppOnTheBackend.start()
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("first_start", false).commit()
    }

    @After
    fun stopBackend() = BackendServer.stop()

    @Test
    fun leadFromTheContactFormReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val repository = RepositoryProvider.provideAdRepository(app, AppConfig())
        val ad = runBlocking { ((repository.fetchAds(emptyMap()) as SuccessResult).data as AdsListHolder).ads.first() }
        // As the detail's advertiser section builds them, and as its contact launcher opens the form.
        val args = ContactIntentHandler(5).argumentsFor(PagedAd(ad, 0, null), EntryPoint.AdDetail)
        val intent = AppActivityContract(27).createIntent(app, ContactFormInput(args))
        val screen = Robolectric.buildActivity(ContactAdvertiserActivity::class.java, intent)
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val activity = screen.setup().get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<ContactFragment>().single()
        idle(5)

        form.binding.nameEditText.setText("Maria Rossi")
        form.binding.phoneEditText.setText("3331234567")
        form.binding.emailEditText.setText("maria@example.com")
        form.binding.messageEditText.setText("Is the flat still available?")
        form.binding.privacyCheckBox.isChecked = true
        form.binding.submitButton.performClick()
        idle(30)

        val lead = BackendServer.state!!.leads.single()
        assertEquals(lead.toString(), ad.trackingSource, lead.get("adId").asString)
        val user = lead.getAsJsonObject("user")
        assertEquals("Maria Rossi", user.get("name").asString)
        assertEquals("maria@example.com", user.get("email").asString)
        assertEquals("Is the flat still available?", user.get("message").asString)
        // The sent form hands its result back and closes.
        assertTrue(activity.isFinishing)
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
}
