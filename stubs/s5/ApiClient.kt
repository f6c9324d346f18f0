package s5

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.api.GoogleApi

/**
 * Stands for a Play services API client (a GoogleApi bound to one API of the library): the context
 * and activity it works for, the name of its API, its options and its settings.
 */
class ApiClient(
    @JvmField val context: Context,
    @JvmField val activity: Activity?,
    @JvmField val api: String,
    @JvmField val options: Any?,
    @JvmField val settings: GoogleApi.Settings,
) {

    companion object {
        /** The name of the API that the shared client is built for. */
        const val DEFAULT_API = "ApiClient.API"
    }
}
