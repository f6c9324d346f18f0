package platform

import android.os.Build

/** The platform versions that the code checks for. */
object SdkVersions {

    /** Whether the device runs Android 8.0 (API 26) or later. */
    @JvmStatic
    fun isAtLeastO(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
