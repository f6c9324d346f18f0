package app.analytics2

import app.analytics.ConsentType
import com.google.firebase.analytics.FirebaseAnalytics
import it.mivenia.android.domain.ServiceLocator

/**
 * Stores the user's consent choices where the analytics SDK reads them, as its consent-mode
 * signals (ad storage, ad user data, ad personalization, analytics storage).
 */
object ConsentStorage {

    /** Grants or denies the consent of [type]. */
    @JvmStatic
    fun setConsentValue(type: ConsentType, consented: Boolean) {
        val status = if (consented) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        FirebaseAnalytics.getInstance(ServiceLocator.application)
            .setConsent(mapOf(FirebaseAnalytics.ConsentType.valueOf(type.name) to status))
    }
}
