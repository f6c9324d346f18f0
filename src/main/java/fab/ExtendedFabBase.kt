package fab

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Extended floating action button that shrinks and extends on request, and tells the listeners of
 * each motion when it starts: [anchorMotion] when the button shrinks, [slideMotion] when it
 * extends.
 */
open class ExtendedFabBase(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ExtendedFloatingActionButton(context, attrs, defStyleAttr) {

    /**
     * Forwards the callbacks of a motion's animation to the listeners added to it.
     */
    class Motion : Animator.AnimatorListener {
        val listeners: MutableList<Animator.AnimatorListener> = ArrayList()

        override fun onAnimationStart(animation: Animator) = listeners.forEach { it.onAnimationStart(animation) }

        override fun onAnimationEnd(animation: Animator) = listeners.forEach { it.onAnimationEnd(animation) }

        override fun onAnimationCancel(animation: Animator) = listeners.forEach { it.onAnimationCancel(animation) }

        override fun onAnimationRepeat(animation: Animator) = listeners.forEach { it.onAnimationRepeat(animation) }
    }

    val anchorMotion = Motion()

    val slideMotion = Motion()

    init {
        addOnShrinkAnimationListener(anchorMotion)
        addOnExtendAnimationListener(slideMotion)
    }

    /** Also takes [listener] off the shrink motion, where the subclasses add their listeners. */
    override fun removeOnShrinkAnimationListener(listener: Animator.AnimatorListener) {
        anchorMotion.listeners.remove(listener)
        super.removeOnShrinkAnimationListener(listener)
    }

    /** Also takes [listener] off the extend motion, where the subclasses add their listeners. */
    override fun removeOnExtendAnimationListener(listener: Animator.AnimatorListener) {
        slideMotion.listeners.remove(listener)
        super.removeOnExtendAnimationListener(listener)
    }

    /**
     * The width and height the layout asks for (the layout params' width and height): -1
     * (MATCH_PARENT) until the button has layout params, 0 or -2 (WRAP_CONTENT) for a measured size.
     * TrackingDelegate's size strategy of the button reads them.
     */
    val G: Int
        get() = layoutParams?.width ?: -1

    val H: Int
        get() = layoutParams?.height ?: -1

    /** The start and end paddings of the extended button, as its style gave them. */
    val z: Int = paddingStart

    val A: Int = paddingEnd

    /** The same sizes under the names io.sentry.internal.debugmeta.c_2's size strategy reads. */
    val layoutHeight: Int
        get() = H

    val startPadding: Int
        get() = z

    val endPadding: Int
        get() = A

    val isFabExtended: Boolean
        get() = isExtended

    /**
     * Runs [motion]: [SHRINK] or [EXTEND].
     */
    fun performMotion(motion: Int) {
        when (motion) {
            SHRINK -> shrink()
            EXTEND -> extend()
            else -> throw IllegalArgumentException("Unknown motion $motion")
        }
    }

    fun performFabMotion(motion: Int) {
        performMotion(motion)
    }

    companion object {
        const val SHRINK = 2
        const val EXTEND = 3
    }
}
