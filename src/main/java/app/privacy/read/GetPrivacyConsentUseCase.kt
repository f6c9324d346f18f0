package app.privacy.read

import android.content.SharedPreferences
import it.mivenia.android.domain.BaseUseCase
import rx.Observable

/** Reads whether the user gave the privacy consent of the contact form, as stored in [consentRepository]. */
class GetPrivacyConsentUseCase(private val consentRepository: SharedPreferences) : BaseUseCase() {

    override fun createObservable(): Observable<*> =
        Observable.fromCallable { consentRepository.getBoolean(KEY, false) }

    /** Stops a read that is running; its subscriber hears nothing more. */
    fun cancel() = disposeSubscription()

    companion object {
        /** The preference that keeps the consent of the contact form. */
        const val KEY = "contact_advertiser_consent"
    }
}
