// Stands in for the manager of the advertising SDK (an outside ads SDK that no registry serves):
// the SDK is ready as soon as the manager exists, and the screens that wait for it are told at once.
package adsdkimpl

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

class AdsSdkManagerImpl(context: Context) {

    /** The application context that the SDK works in. */
    val context: Context = context.applicationContext

    /** The SDK itself. */
    val sdk = Sdk()

    /** The screen that the SDK shows its ads in, once the SDK was ready for it. */
    var activity: WeakReference<Activity>? = null

    class Sdk {

        /** Runs [callback] when the SDK is ready: at once. */
        fun onReady(callback: Runnable) = callback.run()
    }
}
