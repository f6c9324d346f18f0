package app.fader

import android.graphics.drawable.Drawable

/** Fades [drawable] in or out; [currentAlpha] is the opacity it was last given, from 0 to 1. */
class AlphaFader(@JvmField val drawable: Drawable) {

    @JvmField
    var currentAlpha: Float = drawable.alpha / 255f
}
