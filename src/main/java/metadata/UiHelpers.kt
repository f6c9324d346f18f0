package metadata

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.utils2.AppUtils
import images.ImageLoader

/** What the ad detail's sections do outside themselves: the app's store page, remote images. */
object UiHelpers {

    /** Opens the app's page in the store. */
    @JvmStatic
    fun openExternalScreen(activity: Activity) = AppUtils.openPlayStore(activity, activity.packageName)

    /** Loads [url] into [view], showing [placeholder] until it arrives. */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?) = ImageLoader.loadImage(view, url, placeholder)
}
