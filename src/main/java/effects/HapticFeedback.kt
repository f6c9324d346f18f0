package effects

import android.app.Activity
import android.content.Context

/** Plays the haptic feedback of an action, such as opening a menu. */
object HapticFeedback {

    /**
     * Plays [effect] on the window of [context]; a context that is not an activity has no window
     * to play it on.
     */
    @JvmStatic
    fun play(context: Context, effect: FeedbackEffect) {
        (context as? Activity)?.window?.decorView?.performHapticFeedback(effect.hapticConstant)
    }
}
