package app.ui.motion

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import animations.AnimationController
import checkbox.IconAnimationCallback
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import drawable.AnimatedIconDrawable
import effects.TranslationEffect
import it.mivenia.android.ad.detail.advertiser.presentation.CallAgencyActivity
import java.lang.ref.Reference
import progress.RepeatingAnimation
import shared.AnimatorOwner
import tint.TintUtils
import transitions.AnimationCallbacks

/** Animator listener shared by several owners; [kind] selects what is done with [target]. */
class MultiAnimatorListener(@JvmField val target: Any, @JvmField val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            3 -> (target as AnimationCallbacks).onCancel()
            // Cancel clears the same fields as end, so a cancelled run leaves the layout as a
            // finished one would.
            9 -> {
                val layout = target as ActionBarOverlayLayout
                layout.w = null
                layout.j = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> (target as HideBottomViewOnScrollBehavior<*>).h = null
            1 -> {
                super.onAnimationEnd(animation)
                (target as CallAgencyActivity).onAnimationFinished()
            }
            2 -> {
                val behavior = target as BottomSheetBehavior<*>
                behavior.O(5)
                val reference: Reference<*>? = behavior.U
                // U may be unset or cleared; request layout only while it still holds the view.
                if (reference != null && reference.get() != null) {
                    (behavior.U.get() as View).requestLayout()
                }
            }
            3 -> (target as AnimationCallbacks).onEnd()
            4 -> {
                val owner = target as AnimatorOwner
                // Clear only when the ending animator is still the owner's current one, so a newer
                // animator started after this one is not dropped.
                if (owner.runningAnimator as ValueAnimator? === animation) {
                    owner.runningAnimator = null
                }
            }
            5 -> {
                val effect = target as TranslationEffect
                effect.view.translationY = 0.0f
                effect.updateProgress(0.0f)
            }
            6 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.x(5)
                val reference: Reference<*>? = behavior.p
                // As in kind 2, re-layout only while p still holds a view.
                if (reference != null && reference.get() != null) {
                    (behavior.p.get() as View).requestLayout()
                }
            }
            7 -> {
                val repeating = target as RepeatingAnimation
                repeating.resetState()
                // Each end resets state and starts again, so the animation repeats for as long as
                // this listener stays attached.
                repeating.animator.start()
            }
            8 -> (target as ExpandableTransformationBehavior).b = null
            9 -> {
                val layout = target as ActionBarOverlayLayout
                layout.w = null
                layout.j = false
            }
            10 -> {
                (target as AnimationController).onAnimationComplete()
                // Detaches after the first completion, so later runs of the same animator do not
                // report again.
                animation.removeListener(this)
            }
            else -> {
                // re-apply each callback's icon tint once the drawable animation ends
                val drawable = target as AnimatedIconDrawable
                // Iterate a snapshot of the callbacks so ones added or removed during the loop do
                // not disturb it.
                val copyOf = ArrayList<Any?>(drawable.callbacks)
                val size: Int = copyOf.size
                for (i in 0 until size) {
                    // Each non-null tint is applied in order, so the last callback that has a tint
                    // decides the final tint.
                    val tint: ColorStateList? = (copyOf[i] as IconAnimationCallback).owner.iconTintList
                    if (tint != null) {
                        TintUtils.setTintList(drawable, tint)
                    }
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            3 -> (target as AnimationCallbacks).onStart(animation)
            11 -> {
                val drawable = target as AnimatedIconDrawable
                val copyOf = ArrayList<Any?>(drawable.callbacks)
                val size: Int = copyOf.size
                for (i in 0 until size) {
                    (copyOf[i] as IconAnimationCallback).onAnimationStart(drawable)
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
