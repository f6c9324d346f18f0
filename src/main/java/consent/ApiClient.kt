package consent

import android.content.SharedPreferences
import rx.Observable

/**
 * The store of the consents that the user gave: each is a preference under its key (the contact
 * form's is "contact_advertiser_consent"), not given until stored.
 */
class ApiClient(private val preferences: SharedPreferences) {

    /** Whether the consent under [key] was given, read when the stream is subscribed. */
    fun fetchConsent(key: String): Observable<Boolean> = Observable.fromCallable { preferences.getBoolean(key, false) }
}
