package util

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBindings
import tracking.EventTracker

/** Finds the views of a layout, and reaches the tracker of the screens. */
object ViewUtils {

    /** The view [id] under [view], or null when there is none. */
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = ViewBindings.findChildViewById<View>(view, id)

    /** Where the screens of [context] send their events. */
    @JvmStatic
    fun eventTracker(context: Context): EventTracker = EventTracker
}
