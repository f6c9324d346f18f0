package fontloading

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi

/** Reads what Android 12 and later add to the weight of fonts (the bold text setting). */
@RequiresApi(Build.VERSION_CODES.S)
object FontWeightApi31 {

    /** The weight that the user's settings add to every font, 0 for none. */
    @JvmStatic
    fun getAdjustment(context: Context): Int = context.resources.configuration.fontWeightAdjustment
}
