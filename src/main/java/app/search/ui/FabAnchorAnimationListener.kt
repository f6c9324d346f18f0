/*
 * When another animation starts, moves an extended fab sideways so that its collapsed icon, with
 * padding, lines up over the middle of an anchor view. The end, cancel and repeat callbacks do
 * nothing.
 */
package app.search.ui

import android.animation.Animator
import android.view.View
import android.view.ViewGroup
import it.mivenia.android.widget.ExtendedScrollFloatingActionButton

class FabAnchorAnimationListener(
    val anchor: View,
    val fab: ExtendedScrollFloatingActionButton,
    val offset: Int,
    val duration: Long,
    val startDelay: Long
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        val fab = this.fab
        val animator = fab.animate().setStartDelay(startDelay).setDuration(duration).setInterpolator(androidx.interpolator.view.animation.FastOutSlowInInterpolator())
        // All of this is integer math. With anchor width 200, iconSize 48, paddings 16 and 20 and
        // offset 0, translation is 100 - (48 + 32) / 2 = 60. A marginEnd of 16 then makes the
        // target 76.
        val halfAnchorWidth = anchor.width / 2
        val horizontalPadding = Math.min(fab.paddingStart, fab.paddingEnd) * 2
        // Centers the collapsed fab (icon plus padding) on the anchor
        val translation = halfAnchorWidth - (fab.iconSize + horizontalPadding) / 2 - offset
        val layoutParams = fab.layoutParams
        animator.translationX(
            (translation + if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams.marginEnd else 0).toFloat()
        )
    }
}
