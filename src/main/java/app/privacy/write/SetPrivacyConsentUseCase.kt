package app.privacy.write

import android.content.SharedPreferences
import app.privacy.read.GetPrivacyConsentUseCase
import it.mivenia.android.domain.BaseUseCase
import rx.Observable

/** Stores whether the user gave the privacy consent of the contact form ([accepted]). */
class SetPrivacyConsentUseCase(
    private val consentRepository: SharedPreferences,
    private val accepted: Boolean,
) : BaseUseCase() {

    override fun createObservable(): Observable<*> =
        Observable.fromCallable { consentRepository.edit().putBoolean(GetPrivacyConsentUseCase.KEY, accepted).commit() }

    /** Stops a write that has not run yet. */
    fun cancel() = disposeSubscription()
}
