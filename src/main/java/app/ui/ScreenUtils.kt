package app.ui

import android.content.res.Configuration
import android.content.res.Resources

object ScreenUtils {

    /** Whether the screen is large or extra large, as tablets are. */
    @JvmStatic
    fun isLargeScreen(resources: Resources): Boolean =
        (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
}
