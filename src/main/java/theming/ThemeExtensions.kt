package theming

import android.content.Context
import it.mivenia.android.domain.ServiceLocator

/**
 * In debug setups, applies to this context the theme saved in the shared preferences, as the
 * app's activities do on create; otherwise nothing changes.
 */
fun Context.applyTheme() {
    if (ServiceLocator.appConfig().isDebugMode) {
        val themeResId = getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getInt("debug_theme_res_id", 0)
        if (themeResId != 0) {
            theme.applyStyle(themeResId, true)
        }
    }
}
