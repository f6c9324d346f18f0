package common

import android.content.Context
import qj.getDeviceToken

/**
 * The push token of this device, which the backend sends the notifications of saved searches to.
 */
object DeviceTokens {

    /**
     * The token that the push service handed to the app and that was stored when it was sent to
     * the backend (devicetoken.updateDeviceTokenRepositoryTask), or null when none is stored; a
     * failed send leaves it empty, which counts as none.
     */
    @JvmStatic
    fun get(context: Context): String? = context.getDeviceToken()?.takeIf { it.isNotEmpty() }
}
