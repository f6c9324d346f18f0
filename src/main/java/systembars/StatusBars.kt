package systembars

import android.app.Activity
import androidx.core.view.WindowCompat

/** The look of the status bar of a screen. */
object StatusBars {

    /** Draws the status bar's icons dark, for a light background ([light]), or light. */
    @JvmStatic
    fun setLightStatusBar(light: Boolean, activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }
}
