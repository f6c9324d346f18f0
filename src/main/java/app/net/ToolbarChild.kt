package app.net

import android.view.View

/** A child of a toolbar, through the [view] that shows it. */
class ToolbarChild(@JvmField val view: View)
