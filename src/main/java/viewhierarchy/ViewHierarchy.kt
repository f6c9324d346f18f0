package viewhierarchy

import android.app.Activity
import android.view.View

/** Reads the views of the app's screens. */
object ViewHierarchy {

    /** The root view of [activity]'s window, or null without an activity or a window. */
    @JvmStatic
    fun getRootView(activity: Activity?): View? = activity?.window?.decorView?.rootView
}
