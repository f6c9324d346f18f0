package app.overlay

import android.view.View

/** An overlay whose [view] fades in and out. */
class AlphaOwner(@JvmField val view: View)
