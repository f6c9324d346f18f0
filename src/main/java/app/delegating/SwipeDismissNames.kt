package app.delegating

import android.view.View
import com.google.android.material.behavior.SwipeDismissBehavior

// SwipeDismissBehavior's members under the names that the minified dismiss action of this
// package gives them; each hands on to the Material library.

/** Whether [child] can be swiped away. */
internal fun SwipeDismissBehavior<*>.w(child: View): Boolean = canSwipeDismissView(child)

/** The direction the view is swiped away in (0 start to end, 1 end to start, 2 either), kept by the behaviour. */
internal val SwipeDismissBehavior<*>.e: Int
    get() = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection")
        .apply { isAccessible = true }
        .getInt(this)

/** What hears that a view was swiped away. */
internal val SwipeDismissBehavior<*>.b: SwipeDismissBehavior.OnDismissListener? get() = listener

/** Tells that [view] was swiped away. */
internal fun SwipeDismissBehavior.OnDismissListener.y(view: View) = onDismiss(view)
