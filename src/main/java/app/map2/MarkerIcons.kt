package app.map2

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** The icons of the map's markers. */
object MarkerIcons {

    /** The marker icon of drawable [icon], vector drawables included, at its own size. */
    @JvmStatic
    fun fromResource(context: Context, @DrawableRes icon: Int): BitmapDescriptor {
        val drawable = requireNotNull(ContextCompat.getDrawable(context, icon)) { "No drawable $icon" }
        return BitmapDescriptorFactory.fromBitmap(drawable.toBitmap())
    }
}
