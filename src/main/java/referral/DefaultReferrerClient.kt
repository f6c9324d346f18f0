package referral

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails

/**
 * The app's client of Google Play's install referrer service: the library's own client for
 * [context], which tells how the app was installed.
 */
open class DefaultReferrerClient(context: Context) : InstallReferrerClient() {

    private val client: InstallReferrerClient = newBuilder(context.applicationContext).build()

    override fun isReady(): Boolean = client.isReady

    override fun startConnection(listener: InstallReferrerStateListener) = client.startConnection(listener)

    override fun endConnection() = client.endConnection()

    override fun getInstallReferrer(): ReferrerDetails = client.installReferrer
}
