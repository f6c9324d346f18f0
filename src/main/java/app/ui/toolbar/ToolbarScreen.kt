package app.ui.toolbar

import android.view.View

/** A screen with a second toolbar that rises as the content scrolls under it. */
interface ToolbarScreen {

    val binding: Views

    /** The views of the screen: [secondaryView] is its second toolbar. */
    class Views(@JvmField val secondaryView: View)
}
