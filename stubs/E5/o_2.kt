package E5

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log

/**
 * Stands for Firebase Messaging's Metadata, which the library keeps package-private: the version
 * code of Play services in [a] (0 until looked up), the app's version name in [e], [d] reads a
 * package's info, [b] gives the app's version code, and [g] reads the app's version info.
 */
class o_2(private val context: Context) {

    @JvmField
    var a: Int = 0

    @JvmField
    var e: Any? = null

    private var appVersionCode: String? = null

    fun d(packageName: String): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        Log.w("FirebaseMessaging", "Failed to find package $e")
        null
    }

    @Synchronized
    fun b(): String? {
        if (appVersionCode == null) {
            g()
        }
        return appVersionCode
    }

    @Synchronized
    fun g() {
        val info = d(context.packageName) ?: return
        @Suppress("DEPRECATION")
        appVersionCode = info.versionCode.toString()
        e = info.versionName
    }
}
