package listener

import android.view.View
import android.view.ViewTreeObserver
import io.sentry.RemoteConfigReader
import splash.RouteCallback

/**
 * Holds back the drawing of [view] while the splash screen's condition asks to keep it on screen,
 * and stops listening once it does not.
 */
class PreDrawListener(
    private val splash: RemoteConfigReader,
    private val view: View,
    private val kind: Int
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean = when (kind) {
        0 -> {
            if ((splash.second as RouteCallback).shouldKeepOnScreen()) {
                false
            } else {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                true
            }
        }
        else -> throw IllegalStateException("No pre-draw listener of kind $kind")
    }
}
