package app.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

    /** A marker on a marker layer: its [icon] view, hidden until [show]. */
    class LayerMarker(val icon: ImageView) {
        fun show() {
            icon.visibility = View.VISIBLE
        }
    }

    /** Adds a hidden marker titled [title] with the image [image] to [layer]. */
    @JvmStatic
    fun showMarker(layer: ViewGroup, title: String, image: Drawable): LayerMarker {
        val icon = ImageView(layer.context)
        icon.setImageDrawable(image)
        icon.contentDescription = title
        icon.visibility = View.INVISIBLE
        layer.addView(icon)
        return LayerMarker(icon)
    }
}
