package app.ui.anim

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import java.util.WeakHashMap

/**
 * Stands in for AndroidX's ViewCompat under the name the code gives it: the calls hand on to
 * [ViewCompat].
 */
object ViewCompatHelper {

    /** The animators handed out per view; kept weakly, as the views come and go. */
    @JvmField
    val viewMap: WeakHashMap<View, ViewPropertyAnimatorCompat> = WeakHashMap()

    @JvmStatic
    fun getElevation(view: View): Float = ViewCompat.getElevation(view)

    @JvmStatic
    fun animate(view: View): ViewPropertyAnimatorCompat = forView(view)

    /** The property animator of [view], the same one on every call while the view lives. */
    @JvmStatic
    fun forView(view: View): ViewPropertyAnimatorCompat =
        viewMap.getOrPut(view) { ViewCompat.animate(view) }
}
