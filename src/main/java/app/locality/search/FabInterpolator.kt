package app.locality.search

import android.view.animation.PathInterpolator

/**
 * The standard Material easing: a quick start that slows down towards the end.
 */
class FabInterpolator : PathInterpolator(0.4f, 0f, 0.2f, 1f)
