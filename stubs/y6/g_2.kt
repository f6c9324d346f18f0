// Stands for Crashlytics' common utilities (minified y6.g_2) that the file-store copy in
// app.files.RemoteConfigHandler calls: it hands on to the library's CommonUtils.
package y6

import com.google.firebase.crashlytics.internal.common.CommonUtils

object g_2 {

    /** The SHA-1 of [text], in hex. */
    @JvmStatic
    fun i(text: String): String = CommonUtils.sha1(text)
}
