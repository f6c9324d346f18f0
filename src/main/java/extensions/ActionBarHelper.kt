package extensions

import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment

/** Resource values of a fragment's screen, read once it is attached. */
object ActionBarHelper {

    /** The dimension [id] of [fragment]'s resources in whole pixels, read on first use and kept. */
    @JvmStatic
    fun lazyResource(fragment: Fragment, @DimenRes id: Int): Lazy<Int> = fragment.dimenPx(id)
}
