package referrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerStateListener
import referral.DefaultReferrerClient

/** A client of the install referrer service that connects on [connect]. */
class ReferrerClient(context: Context) : DefaultReferrerClient(context) {

    /** Connects to the service; [listener] hears when the connection is set up or lost. */
    fun connect(listener: InstallReferrerStateListener) = startConnection(listener)
}
