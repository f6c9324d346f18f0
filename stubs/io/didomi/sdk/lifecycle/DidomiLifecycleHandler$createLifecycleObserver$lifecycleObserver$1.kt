// Stand-in for the Didomi consent SDK's activity lifecycle observer (io.didomi.sdk), which no
// registry here serves: what the SDK does for an activity that comes to the front once the SDK
// is ready. Without consent the notice is due there; the stand-in's notice closes at once.
package io.didomi.sdk.lifecycle

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi

class `DidomiLifecycleHandler$createLifecycleObserver$lifecycleObserver$1` private constructor() {

    companion object {
        /** Shows the notice that [didomi] owes the user in [activity]. */
        @JvmStatic
        fun b(didomi: Didomi, activity: FragmentActivity) {
            didomi.forceShowNotice(activity)
        }
    }
}
