/*
 * Implements a checkable control as a frame holding one Lottie animation view, built only when the
 * animatedCheckable attribute names a resource. Init recolours two pairs of animation layers with
 * the theme's primary and surface colours, hooks an AnimatedCheckBoxHolder to the composition,
 * sets the speed and adds the view as a child. Checking plays the animation or jumps to
 * checkedFrame, and unchecking jumps to uncheckedFrame. Both act on child 0 only when it is a
 * LottieAnimationView, and the checked flag changes either way.
 */
package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.FrameLayout
import animations.SearchFilterUtils
import app.search.ui.AnimatedCheckBoxHolder
import com.airbnb.lottie.LottieAnimationView
import it.mivenia.android.R
import app.resources.StyleableIds
import app.utils2.AppUtils

/**
 * Checkable button that animates its state with a [LottieAnimationView].
 */
class AnimatedCheckBoxButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0), Checkable {

    /**
     * Public field: writing it directly skips any animation, and setChecked compares against it to
     * decide whether to act.
     */
    @JvmField
    var checked: Boolean = false
    @JvmField
    var uncheckedFrame: Int = 0
    @JvmField
    var checkedFrame: Int = 0

    init {
        attrs?.let {

            context.obtainStyledAttributes(it, StyleableIds.animatedCheckable, 0, 0).apply {
                val resourceId = getResourceId(0, 0)
                // A zero resource id creates no animation child, so later state changes only flip
                // the checked flag.
                if (resourceId != 0) {
                    LottieAnimationView(getContext()).apply {
                        enableMergePathsForKitKatAndAbove(true)
                        setAnimation(resourceId)
                        setClipToCompositionBounds(false)
                        // Zero repeats plays the check animation once.
                        setRepeatCount(0)

                        // Set dynamic colors (primary color)
                        val accentColor = with(AppUtils) { context.resolveThemeAttribute(R.attr.colorPrimary) }
                        SearchFilterUtils.applyLottieColor(this, accentColor, "interactive_variant_0", "interactive_variant_1")

                        // Set dynamic colors (surface color)
                        val surfaceColor = with(AppUtils) { context.getThemeAttrSurface() }
                        SearchFilterUtils.applyLottieColor(this, surfaceColor, "interactive_0", "interactive_1")

                        AnimatedCheckBoxHolder(
                            this@AnimatedCheckBoxButton,
                            this
                        ).apply {
                            // Force to update composition nodes.
                            composition?.also { onLottieUpdate(it) }

                            // Subscribe on updates.
                            addLottieOnCompositionLoadedListener { onLottieUpdate(it) }
                        }

                        // Speed comes from index 1 of the attribute set and defaults to 1f.
                        setSpeed(getFloat(1, 1f))

                        addView(this)
                    }
                }

                recycle()
            }
        }
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        // Ignored while disabled or when the state is unchanged; for example, setChecked(true) on
        // an enabled, unchecked button plays the animation.
        if (isEnabled && this.checked != checked) {
            if (checked) {
                playCheckAnimation(true)
            } else {
                // Unchecking is not animated: the view jumps straight to uncheckedFrame.
                getChildAt(0)?.let { v ->
                    (v as? LottieAnimationView)?.also {
                        SearchFilterUtils.prepareAnimation(it)
                        it.setFrame(uncheckedFrame)
                    }
                }

                this.checked = false
            }
        }
    }

    /**
     * Called directly, it skips the enabled check in setChecked. With animate false, or while an
     * animation is already running, it jumps to checkedFrame instead of playing.
     */
    fun playCheckAnimation(animate: Boolean) {
        getChildAt(0)?.let { v ->
            (v as? LottieAnimationView)?.also {
                SearchFilterUtils.prepareAnimation(it)
                if (animate && !it.isAnimating) {
                    it.playAnimation()
                } else {
                    it.setFrame(checkedFrame)
                }
            }
        }

        this.checked = true
    }

    override fun toggle() {
        setChecked(!checked)
    }

    companion object {
        const val defaultFrame = 0
    }

}
