package insets

import android.os.Build
import android.view.Window
import androidx.annotation.RequiresApi

/** The window-insets calls of API 30 and later. */
@RequiresApi(Build.VERSION_CODES.R)
object DecorFitsApi30 {

    /**
     * [fits] keeps the content inside the system bars; otherwise it is drawn behind them, as the
     * layout flags of older versions do.
     */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, fits: Boolean) {
        window.setDecorFitsSystemWindows(fits)
    }
}
