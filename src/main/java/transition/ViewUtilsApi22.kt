package transition

import android.view.View

/**
 * The transition alpha of a view: the alpha that transitions animate, on top of the view's own.
 * On a platform without it, the calls throw NoSuchMethodError.
 */
object ViewUtilsApi22 {

    @JvmStatic
    fun getAlpha(view: View): Float = view.transitionAlpha

    @JvmStatic
    fun setAlpha(view: View, alpha: Float) {
        view.transitionAlpha = alpha
    }
}
