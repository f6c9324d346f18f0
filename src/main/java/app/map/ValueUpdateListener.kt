package app.map

import android.animation.ValueAnimator
import app.map.search2.ComponentWrapper
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.shape.MaterialShapeDrawable

// Type 0 animates the map padding; any other type updates an app bar's drawable elevation.
internal class ValueUpdateListener(private val type: Int, val parent: Any, private val update: Any) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            // Requires an Int animator such as ofInt, a ComponentWrapper as parent and an (Int) ->
            // Unit as update.
            0 -> {
                (animator.animatedValue as Int).let {
                    (parent as ComponentWrapper).setMapPadding(0, it)
                    (update as (Int) -> Unit)(it)
                }
            }

            else -> {
                // Requires a Float animator, a MaterialShapeDrawable as update and an AppBarLayout as parent.
                val toolbarElevation = animator.animatedValue as Float
                (update as MaterialShapeDrawable).elevation = toolbarElevation
                with (parent as AppBarLayout) {
                    (statusBarForeground as? MaterialShapeDrawable)?.elevation = toolbarElevation
                }
            }
        }
    }
}
