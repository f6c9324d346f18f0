package it.mivenia.android.widget

import android.content.Context
import android.util.AttributeSet
import app.events2.AutoMirrorDrawable
import app.events2.ResultHandler
import app.resources.StyleableIds
import com.airbnb.lottie.LottieCompositionFactory

/**
 * Checkable floating action button that animates its state with an animated drawable.
 */
class AnimatedCheckableFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CheckableFloatingActionButton(context, attrs) {

    @JvmField
    var uncheckedFrame = 0
    @JvmField
    var checkedFrame = 0

    init {
        // Setup the animation.
        context.theme.obtainStyledAttributes(attrs, StyleableIds.animatedCheckable, 0, 0).apply {
            // Initialize animation drawable with the source.
            val resourceId = getResourceId(0, 0)
            if (resourceId != 0) {
                val drawable = AutoMirrorDrawable()
                val viewContext = getContext()
                // The composition is loaded from the raw resource, cached under its resource key.
                LottieCompositionFactory.fromRawRes(viewContext, resourceId)
                    .addListener(ResultHandler(2, drawable, this@AnimatedCheckableFloatingActionButton)::onResult)

                // Apply animation speed.
                drawable.speed = getFloat(1, 1f)

                // Use the animated drawable as image.
                setImageDrawable(drawable)
            }

            recycle()
        }
    }

    override fun setChecked(checked: Boolean) {
        // A disabled button ignores state changes, and a request for the current state does
        // nothing.
        if (!isEnabled) return
        if (checkedState != checked) {
            // Checking plays the animation, unchecking jumps to the unchecked frame.
            if (checked) {
                animateToChecked(true)
            } else {
                animateToUnchecked()
            }
        }
    }

    /**
     * Any running playback is stopped first. It plays when animate is true and nothing is running,
     * otherwise it jumps to checkedFrame. The checked state is updated even when the image is not
     * an AutoMirrorDrawable.
     */
    fun animateToChecked(animate: Boolean) {
        val drawable = drawable as? AutoMirrorDrawable
        if (drawable != null) {
            drawable.stop()
            if (animate && !drawable.isAnimating()) {
                drawable.playAnimation()
            } else {
                drawable.setFrame(checkedFrame)
            }
        }

        super.setChecked(true)
    }

    /**
     * Unchecking never animates: playback stops and the drawable jumps to uncheckedFrame.
     */
    fun animateToUnchecked() {
        val drawable = drawable as? AutoMirrorDrawable
        if (drawable != null) {
            drawable.stop()
            drawable.setFrame(uncheckedFrame)
        }

        super.setChecked(false)
    }

    companion object {
        const val defaultFrame = 0
    }

}
