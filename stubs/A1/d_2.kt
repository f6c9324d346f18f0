package A1

import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

/**
 * Stands for the inner builder of AndroidX Core's ContentInfoCompat.Builder, which the library
 * keeps private: [e] sets the link URI, [f] the flags, [setExtras] the extras, and [a] builds.
 */
interface d_2 {

    fun a(): ContentInfoCompat

    fun e(uri: Uri?)

    fun f(flags: Int)

    fun setExtras(extras: Bundle?)
}
