package app.extensions

import android.content.Intent
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import navigation.ActionBarHelper

/** Helpers of the app's fragments. */
object FragmentExtensions {

    /** The dimension [id] in pixels, read from the fragment's resources on first use and then kept. */
    @JvmStatic
    fun lazyDimension(fragment: Fragment, @DimenRes id: Int): Lazy<Float> =
        lazy(LazyThreadSafetyMode.NONE) { fragment.resources.getDimension(id) }

    /** Starts [intent]; when no app can handle it, the failure is logged and nothing opens. */
    @JvmStatic
    fun startActivitySafely(fragment: Fragment, intent: Intent) = ActionBarHelper.startActivitySafely(fragment, intent)
}
