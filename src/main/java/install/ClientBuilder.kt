package install

import android.content.Context
import com.android.installreferrer.api.InstallReferrerStateListener
import referral.DefaultReferrerClient

/** A client of the install referrer service that connects when a listener is registered. */
class ClientBuilder(context: Context) : DefaultReferrerClient(context) {

    /** Connects to the service; [listener] hears when the connection is set up or lost. */
    fun register(listener: InstallReferrerStateListener) = startConnection(listener)
}
