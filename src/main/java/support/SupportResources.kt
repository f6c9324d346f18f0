package support

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.IInterface
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Resources that the maps support code shares: the bitmap descriptor factory and drawables. */
object SupportResources {

    /** The maps service's bitmap descriptor factory, set once the maps renderer is set up. */
    @JvmStatic
    var descriptorDelegate: IInterface? = null

    /** The drawable [id] for [context]'s theme, or null when there is none. */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
