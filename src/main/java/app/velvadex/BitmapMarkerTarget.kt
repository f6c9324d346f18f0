/*
 * Turns a loaded drawable into the icon of a map marker. On success the image is scaled to a fixed
 * square, placed inside an off-screen ImageView with an accent-tinted label background and
 * padding, and that view is rendered to a bitmap. The bitmap becomes the icon through
 * bitmapDescriptorFactory. On failure the default marker icon is used instead. A null callback
 * makes both paths change nothing.
 */
package app.velvadex

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.graphics.drawableToBitmap
import app.map.load.MarkerLoadListener
import app.map2.CameraUpdateHolder
import app.map2.CameraUpdates
import app.map2.MapMarker
import app.map2.MapUtils
import app.theme.getThemeAttrAccent
import app.view.toBitmap
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator

/**
 * Sets the icon of [callback] from the loaded drawable, drawn inside a padded
 * marker label, or the default marker icon when loading fails.
 */
internal class BitmapMarkerTarget(
    private val context: Context,
    private val callback: MapMarker?,
    private val padding: Int,
    private val bitmapDescriptorFactory: CameraUpdates
) : MarkerLoadListener {
    override fun onStart(placeholder: Drawable?) {
        // No-op
    }

    /**
     * The error drawable is ignored.
     */
    override fun onError(error: Drawable?) {
        callback?.let {
            // This runs before MapUtils builds the default icon descriptor.
            ServiceLocator.ensureInitialized()
            it.setIcon(
                CameraUpdateHolder(
                    MapUtils.createBitmapDescriptor(
                        context,
                        VelvaDexFragment.DEFAULT_MARKER_ICON
                    )
                )
            )
        }
    }

    override fun onSuccess(result: Drawable) {
        // The size is in pixels, and both sides use it, so the aspect ratio is lost: a 100x40
        // drawable becomes 50x50.
        val size = 50
        val bitmap = result.drawableToBitmap()
        // Passing false disables filtering, so the scaling uses nearest-neighbour sampling.
        val resizedIcon = Bitmap.createScaledBitmap(bitmap, size, size, false)

        // This view is never attached to a layout. It only serves as a template that toBitmap
        // renders, with the padding leaving a frame of the tinted label around the icon.
        val v = ImageView(context)

        val accentColor = v.context.getThemeAttrAccent()
        v.setBackgroundResource(R.drawable.marker_label)
        v.backgroundTintList = ColorStateList.valueOf(accentColor)
        v.setPadding(padding, padding, padding, padding)
        v.setImageBitmap(resizedIcon)

        // The view is rendered even when callback is null.
        val markerIcon = v.toBitmap()
        callback?.let {
            it.setIcon(CameraUpdateHolder(bitmapDescriptorFactory.fromBitmap(markerIcon)))
        }
    }
}
