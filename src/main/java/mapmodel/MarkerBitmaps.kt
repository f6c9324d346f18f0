package mapmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Marker images for the map, drawn from the app's drawables.
 */
object MarkerBitmaps {

    /**
     * The drawable [id], vector or bitmap, drawn at its intrinsic size into a marker image.
     */
    @JvmStatic
    fun fromResource(context: Context, @DrawableRes id: Int): BitmapDescriptor {
        val drawable = requireNotNull(AppCompatResources.getDrawable(context, id)) {
            "No drawable for resource $id"
        }
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
