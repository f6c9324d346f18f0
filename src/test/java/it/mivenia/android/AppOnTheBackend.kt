package it.mivenia.android

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.preference.PreferenceManager
import android.view.Window
import app.login.recover.RecoverPasswordFragment
import androidx.room.MultiInstanceInvalidationService
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.startup.InitializationProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backend.BackendServer
import it.mivenia.android.profile.login.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The app under test, pointed at the backend stand-in that it starts on this machine. */
object AppOnTheBackend {

    /** The port of this JVM's stand-in, once the first one has started. */
    private var port = 0

    /** Starts the stand-in and points the app's settings at it; [BackendServer.stop] ends it. */
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Each test is a new start of the app: the receivers that an earlier test's screens left in
        // LocalBroadcastManager's static instance go, as a new process has none.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // Debuggable builds read the base URLs from the settings: they point at the stand-in.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val url = BackendServer.start(port)
        // The stand-ins of the later tests of this JVM take the same port: the app keeps its clients
        // (and their address) in statics.
        port = url.trimEnd('/').substringAfterLast(':').toInt()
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

    /**
     * Starts the app's process lifecycle (ProcessLifecycleOwner), whose observers hear the app come
     * to the foreground: the system starts it with the app, through androidx.startup's provider,
     * which Robolectric leaves unstarted.
     */
    fun startProcessLifecycle() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "it.mivenia.android.androidx-startup")
    }

    /** Signs the stand-in's user in through the app's email login, as the login screen does. */
    fun signIn() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java).putExtra("loginType", 2))
        screen.get().window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val form = screen.setup().get().supportFragmentManager.fragments.filterIsInstance<RecoverPasswordFragment>().single()
        form.binding.email.editText!!.setText("demo@example.com")
        form.binding.password.editText!!.setText("demo1234")
        form.binding.button.performClick()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
    }
    /**
     * Sets WorkManager up on the app's own configuration (its worker factory and executors), with
     * a scheduler that runs each work as soon as it is enqueued; call it before anything asks for
     * WorkManager.
     */
    fun startWorkManager() {
        val app = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            (app as Configuration.Provider).workManagerConfiguration,
            WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS,
        )
    }

    /** The last work of the unique work [name] once all its works have finished, looping the main thread meanwhile. */
    fun awaitWork(name: String): WorkInfo {
        val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        repeat(300) {
            val infos = workManager.getWorkInfosForUniqueWork(name).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) return infos.last()
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        error("The work $name did not finish: ${workManager.getWorkInfosForUniqueWork(name).get()}")
    }

    /**
     * Holds the stand-in's state on a thread of its own, so that it answers nothing until the
     * returned latch is released (or 20 s on); the thread is returned too.
     */
    fun holdBackend(): Pair<Thread, CountDownLatch> {
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        val holder = thread { synchronized(BackendServer.state!!.lock) { held.countDown(); release.await(20, TimeUnit.SECONDS) } }
        held.await()
        return holder to release
    }
}
