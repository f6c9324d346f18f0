// Stands for Crashlytics' process-details provider (minified v6.b_2, its instance `b`) that the
// file-store copy in app.files.RemoteConfigHandler calls: the details of the app's own process,
// built with the library's report model.
package v6

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

class b_2 private constructor() {

    /** The details (name, pid, importance) of the process the app runs in. */
    fun e(context: Context): CrashlyticsReport.Session.Event.Application.ProcessDetails {
        val pid = Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val info = manager?.runningAppProcesses?.firstOrNull { it.pid == pid }
        val name = info?.processName ?: ""
        return CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
            .setProcessName(name)
            .setPid(pid)
            .setImportance(info?.importance ?: 0)
            .setDefaultProcess(name == context.packageName)
            .build()
    }

    companion object {
        @JvmField
        val b = b_2()
    }
}
