package bundles

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf

/** Helpers for the bundles that fragments pass their arguments and results in. */
object BundleUtils {

    /** A bundle holding each pair's value under its key. */
    @JvmStatic
    fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /** The parcelable of class [clazz] under [key], or null when there is none. */
    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, clazz)
}
