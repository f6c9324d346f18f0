package it.mivenia.android

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.preference.PreferenceManager
import androidx.room.MultiInstanceInvalidationService
import backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app under test, pointed at the backend stand-in that it starts on this machine. */
object AppOnTheBackend {

    /** Starts the stand-in and points the app's settings at it; [BackendServer.stop] ends it. */
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Debuggable builds read the base URLs from the settings: they point at the stand-in.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val url = BackendServer.start()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("api_ws_base_url", url)
            .putString("ws_base_url", url)
            .putString("geo_sync_base_url", url)
            .putString("webview_base_url", url)
            .commit()
        // The geography database shares its invalidations through Room's service: bound here to
        // the service itself, as the system would.
        val invalidation = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MultiInstanceInvalidationService::class.java),
            invalidation.onBind(Intent(app, MultiInstanceInvalidationService::class.java)),
        )
    }
}
