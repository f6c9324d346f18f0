package app.imaging

import android.graphics.drawable.Drawable
import coil.target.Target

/** Receives the icon of a map marker that the image loader loaded, or the drawable of its failure. */
interface MarkerLoadListener : Target {

    fun onIconLoaded(result: Drawable)

    fun onIconFailed(drawable: Drawable?)

    override fun onSuccess(result: Drawable) = onIconLoaded(result)

    override fun onError(error: Drawable?) = onIconFailed(error)
}
