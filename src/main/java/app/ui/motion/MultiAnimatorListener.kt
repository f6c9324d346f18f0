/*
 * Routes animator callbacks to one of several owners chosen by kind, mostly by clearing or calling
 * their private members through PrivateCalls when an animation ends, is cancelled or starts. Kinds
 * 3 and 9 handle cancel, kinds 3 and 11 handle start, and end covers 0 to 10 with every other
 * kind, 11 included, falling into the drawable-callback branch, so kind 11 reports both start and
 * end to an animated vector drawable's callbacks.
 */
package app.ui.motion

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.internal.StateListAnimator
import com.google.android.material.motion.MaterialBottomContainerBackHelper
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity
import java.lang.ref.Reference
import reflectaccess.PrivateCalls

/** Animator listener shared by several owners; [kind] selects what is done with [target]. */
class MultiAnimatorListener(@JvmField val target: Any, @JvmField val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // Kind 3 forwards cancel, end and start to same-named methods on target, passing the
            // animation only for start.
            3 -> PrivateCalls.invoke(target, "onAnimationCancel")
            // A cancel leaves the overlay layout as an end does: no current top animator and not
            // flinging.
            9 -> {
                val layout = target as ActionBarOverlayLayout
                PrivateCalls.setField(layout, "mCurrentActionBarTopAnimator", null)
                PrivateCalls.setField(layout, "mAnimatingForFling", false)
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            // Kinds 0 and 8 only clear the owner's reference to its current animation.
            0 -> PrivateCalls.setField(target as HideBottomViewOnScrollBehavior<*>, "currentAnimator", null)
            1 -> {
                // The superclass call runs before the sheet is closed.
                super.onAnimationEnd(animation)
                (target as CallAgencyActivity).closeSheet()
            }
            2 -> {
                val behavior = target as BottomSheetBehavior<*>
                PrivateCalls.invoke(behavior, "setStateInternal", 5)
                val reference: Reference<*>? = PrivateCalls.field(behavior, "viewRef")
                // viewRef may be unset or cleared; request layout only while it still holds the view.
                if (reference != null && reference.get() != null) {
                    (reference.get() as View).requestLayout()
                }
            }
            3 -> PrivateCalls.invoke(target, "onAnimationEnd")
            4 -> {
                val owner = target as StateListAnimator
                // Identity check: the reference is cleared only while it still points at this
                // animation, so an animator started since is kept.
                if (PrivateCalls.field<ValueAnimator?>(owner, "runningAnimator") === animation) {
                    PrivateCalls.setField(owner, "runningAnimator", null)
                }
            }
            5 -> {
                val effect = target as MaterialBottomContainerBackHelper
                // Resets the container's vertical offset and back progress to zero once the
                // animation ends.
                PrivateCalls.field<View>(effect, "view").translationY = 0.0f
                effect.updateBackProgress(0.0f)
            }
            6 -> {
                val behavior = target as SideSheetBehavior<*>
                PrivateCalls.invoke(behavior, "setStateInternal", 5)
                val reference: Reference<*>? = PrivateCalls.field(behavior, "viewRef")
                // As in kind 2, re-layout only while viewRef still holds a view.
                if (reference != null && reference.get() != null) {
                    (reference.get() as View).requestLayout()
                }
            }
            7 -> {
                // The fade-out's end refreshes the end icon, then the fade-in starts.
                PrivateCalls.invoke(target, "refreshIconState")
                PrivateCalls.field<ValueAnimator>(target, "fadeInAnim").start()
            }
            8 -> PrivateCalls.setField(target as ExpandableTransformationBehavior, "currentAnimation", null)
            9 -> {
                val layout = target as ActionBarOverlayLayout
                PrivateCalls.setField(layout, "mCurrentActionBarTopAnimator", null)
                PrivateCalls.setField(layout, "mAnimatingForFling", false)
            }
            10 -> {
                PrivateCalls.invoke(target, "end")
                // The listener removes itself after its end handling, so it does not hear later
                // runs of the same animator.
                animation.removeListener(this)
            }
            else -> {
                // tell each callback that the drawable animation has ended
                val drawable = target as AnimatedVectorDrawableCompat
                // Callbacks are iterated over a copy, so ones that register or unregister during
                // the loop do not change this pass.
                val copyOf = ArrayList<Any?>(PrivateCalls.field<ArrayList<*>>(drawable, "mAnimationCallbacks"))
                val size: Int = copyOf.size
                for (i in 0 until size) {
                    // Each callback hears the end in order (a check box's callback re-applies its
                    // icon tint there).
                    (copyOf[i] as Animatable2Compat.AnimationCallback).onAnimationEnd(drawable)
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            3 -> PrivateCalls.invoke(target, "onAnimationStart", animation)
            11 -> {
                val drawable = target as AnimatedVectorDrawableCompat
                // Same snapshot iteration as the end branch, here reporting the start.
                val copyOf = ArrayList<Any?>(PrivateCalls.field<ArrayList<*>>(drawable, "mAnimationCallbacks"))
                val size: Int = copyOf.size
                for (i in 0 until size) {
                    (copyOf[i] as Animatable2Compat.AnimationCallback).onAnimationStart(drawable)
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
