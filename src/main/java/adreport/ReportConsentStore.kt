package adreport

import android.content.Context
import app.api.client.ApiClient
import rx.Observable

/**
 * The consents that the report form asks of a guest, kept on the device (in the shared preferences
 * [PREFERENCES]) under the form's key: [fetchByKey] reads one (false until given), and
 * [fetchByKeyWithRefresh] stores the value it is handed under the key and gives it back.
 */
class ReportConsentStore(context: Context) : ApiClient {

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    override fun createObservable(): Observable<*> = Observable.just(preferences.all)

    override fun fetchByKey(key: String): Observable<*> = Observable.just(preferences.getBoolean(key, false))

    override fun fetchByKeyWithRefresh(key: String, forceRefresh: Boolean): Observable<*> {
        preferences.edit().putBoolean(key, forceRefresh).apply()
        return Observable.just(forceRefresh)
    }

    private companion object {
        const val PREFERENCES = "report_consents"
    }
}
