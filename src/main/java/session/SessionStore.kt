package session

import android.content.Context
import app.ad2.SearchRequestBuilder
import app.login.UserManager
import com.google.android.gms.internal.measurement.I1_2
import filter.GeoManagers

/**
 * The parts of the search request builder that a screen's searches go through: the context, the
 * geo managers ([geoUtils]) and the blacklist provider ([tracker]), filled in by
 * CommonUtils.createSessionStore; each of [requestBuilder], [getStore] and [getPreferences] builds
 * the SearchRequestBuilder of them.
 */
class SessionStore {

    lateinit var context: Context

    var geoUtils: GeoManagers? = null

    var tracker: I1_2? = null

    /** The search request builder of these parts. */
    val requestBuilder: SearchRequestBuilder
        get() = SearchRequestBuilder(context, geoUtils!!, tracker!!)

    /** The same as [requestBuilder]. */
    fun getStore(): SearchRequestBuilder = requestBuilder

    /** The same as [requestBuilder]. */
    fun getPreferences(): SearchRequestBuilder = requestBuilder

    companion object {

        /** The id of the user logged in on this device, or null without one. */
        @JvmStatic
        fun userId(context: Context): String? = UserManager(context).getCurrentUser()?.getId()?.toString()
    }
}
