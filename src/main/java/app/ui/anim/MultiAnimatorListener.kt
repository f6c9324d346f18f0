/*
 * A listener adapter that routes animator callbacks by kind. Kind 0 forwards start, cancel and end
 * to a ViewPropertyAnimatorListener for the target view. Kinds 1 and 2 act only on end. Other
 * kinds keep the holder's list of running animators.
 */
package app.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener
import app.ui.holder.AnimatorHolder
import app.ui.list.AnimatorList
import homepage.ActivityBinding
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity

class MultiAnimatorListener(
    val kind: Int,
    val owner: Any,
    val target: Any,
) : AnimatorListenerAdapter() {
    /**
     * Fixes kind 3 and swaps the arguments, so the list becomes the owner and the holder becomes
     * the target.
     */
    constructor(progressDrawable: AnimatorHolder, animation: AnimatorList) : this(3, animation, progressDrawable)

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> (owner as ViewPropertyAnimatorListener).onAnimationStart(target as View)
            // Only kind 3 adds on start, but every kind from 3 up removes on end. Android calls
            // onAnimationEnd after a cancel, so cancelled animators are removed too.
            3 -> (target as AnimatorHolder).animators.add(animation)
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0 -> (owner as ViewPropertyAnimatorListener).onAnimationCancel(target as View)
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> (owner as ViewPropertyAnimatorListener).onAnimationEnd(target as View)
            1 -> {
                val po = owner as ProgressController
                // On end the indicator is set to full before the view is hidden.
                po.indicator.setFraction(1f)
                LocalityViewModel.hide(target as View)
            }

            2 -> {
                super.onAnimationEnd(animation)
                val activity = owner as CallAgencyActivity
                (activity.getBinding() as ActivityBinding).toolbar.setNavigationIcon(target as Drawable)
            }

            else -> {
                (owner as AnimatorList).remove(animation)
                (target as AnimatorHolder).animators.remove(animation)
            }
        }
    }
}
