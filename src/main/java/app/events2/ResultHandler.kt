package app.events2

import android.content.Context
import animation.DrawableTints
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieFeatureFlag
import com.airbnb.lottie.LottieListener
import it.mivenia.android.widget.AnimatedCheckableFloatingActionButton
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil
import kotlin.math.floor
import theme.ThemeColors

class ResultHandler(
    val kind: Int,
    val subject: Any,
    val holder: Any
) : LottieListener<Any?> {

    override fun onResult(raw: Any?) {
        when (kind) {
            // Drops the finished task from the pending map and marks the result as delivered.
            0 -> {
                val sid = subject as String
                DownloadRegistry.pending.remove(sid)
                (holder as AtomicBoolean).set(true)
                // finishIfIdle runs only when the pending map is empty, so it fires after the last
                // outstanding task reports back.
                if (DownloadRegistry.pending.size == 0) DownloadRegistry.finishIfIdle()
            }
            // Same steps as kind 0.
            1 -> {
                val sid = subject as String
                DownloadRegistry.pending.remove(sid)
                (holder as AtomicBoolean).set(true)
                if (DownloadRegistry.pending.size == 0) DownloadRegistry.finishIfIdle()
            }
            // Loads the animation into the button's drawable, tints it and jumps to the frame for the checked state.
            else -> {
                val drawable = raw as LottieComposition
                val weakDrawable = subject as LottieDrawable
                // A second call finds the flag already enabled, and no layer rebuild happens.
                weakDrawable.enableFeatureFlag(LottieFeatureFlag.MergePathsApi19, true)
                weakDrawable.setComposition(drawable)
                // Clipping is turned off on the drawable and its root layer, which redraws.
                weakDrawable.clipToCompositionBounds = false
                weakDrawable.repeatCount = 0
                val button = holder as AnimatedCheckableFloatingActionButton
                val context: Context = button.context
                DrawableTints.tintLayers(weakDrawable, ThemeColors.colorForAttr(context, 2130968897), "interactive_variant_0", "interactive_variant_1")
                val context1: Context = button.context
                DrawableTints.tintLayers(weakDrawable, ThemeColors.defaultColor(context1), "interactive_0", "interactive_1")
                // Rounding outward keeps the whole animation in range, e.g. start 0.4 and end 59.6
                // give frames 0 and 60.
                button.uncheckedFrame = floor(drawable.startFrame).toInt()
                button.checkedFrame = ceil(drawable.endFrame).toInt()
                // The current checked state is shown at once, without playing the animation.
                weakDrawable.setFrame(if (!button.checked) button.uncheckedFrame else button.checkedFrame)
            }
        }
    }
}
