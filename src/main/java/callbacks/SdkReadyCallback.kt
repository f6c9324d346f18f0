package callbacks

import adsdkimpl.AdsSdkManagerImpl
import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Runs when the ads SDK is ready. [kind] 3 is the main screen's: [manager] now shows its ads in
 * [activity]. [first] is not used by that kind.
 */
class SdkReadyCallback(
    private val first: Any?,
    private val manager: Any?,
    private val activity: Any?,
    private val kind: Int,
) : Runnable {

    override fun run() {
        if (kind == 3) {
            (manager as AdsSdkManagerImpl).activity = WeakReference(activity as Activity)
        }
    }
}
