// Stands for Coil's RequestService config check, minified in the code.
package checks

import android.graphics.Bitmap
import image.LoadRequest

object RequestValidator {

    /** Whether a bitmap of [config] may serve [request]: a hardware bitmap only when it allows one. */
    @JvmStatic
    fun isConfigValid(request: LoadRequest, config: Bitmap.Config): Boolean =
        config != Bitmap.Config.HARDWARE || request.allowHardware
}
