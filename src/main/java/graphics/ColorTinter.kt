package graphics

/** Tints drawables: AndroidX's [androidx.core.graphics.drawable.DrawableCompat]. */
typealias ColorTinter = androidx.core.graphics.drawable.DrawableCompat
