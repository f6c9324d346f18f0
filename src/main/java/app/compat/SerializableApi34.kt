package app.compat

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi

/** Reads serializable arguments through the typed getter that API 34 added. */
@RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
object SerializableApi34 {

    /** The map of the picker's filter ("info_picker"), or null when there is none. */
    @JvmStatic
    fun getInfoPicker(args: Bundle): HashMap<*, *>? = args.getSerializable("info_picker", HashMap::class.java)
}
