package app.image

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import coil.Coil

/**
 * Helpers around the images that the app loads and the screens that show them.
 */
object ImageLoader {

    /**
     * Empties the memory cache of the app's image loader, so the next loads fetch their images
     * again.
     */
    @JvmStatic
    fun clearCache(context: Context) {
        Coil.imageLoader(context).memoryCache?.clear()
    }

    /**
     * Finishes [activity], running its shared-element return transition first when it has one.
     */
    @JvmStatic
    fun finishActivity(activity: Activity) {
        ActivityCompat.finishAfterTransition(activity)
    }
}
