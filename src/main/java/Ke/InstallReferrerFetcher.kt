package Ke

import app.referrer.InstallReferrerStore
import android.content.Context
import android.net.Uri
import app.tracking.TrackingDelegate
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import rx.Single
import rx.SingleSubscriber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fetches the install referrer from the Play Store for [delegate]: the client is kept in the
 * delegate's holder so that it can be disconnected, the referrer, its times and its UTM values are
 * stored in the delegate's referrer store, and the subscriber gets the details that
 * [TrackingDelegate.buildInstallReferrer] reads back. A failed setup is handed on as an error.
 */
class InstallReferrerFetcher(private val delegate: TrackingDelegate) : Single.OnSubscribe<Any?> {

    override fun call(subscriber: SingleSubscriber<in Any?>) {
        val client = InstallReferrerClient.newBuilder(delegate.target as Context).build()
        delegate.holder = client
        // Set once the setup has answered, so a later disconnect is no second result.
        val answered = AtomicBoolean(false)
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                answered.set(true)
                // 0 is InstallReferrerResponse.OK; the client is disconnected on every path.
                try {
                    if (responseCode == 0) {
                        store(client)
                        subscriber.onSuccess(delegate.buildInstallReferrer())
                    } else {
                        subscriber.onError(IllegalStateException("Install referrer setup failed: $responseCode"))
                    }
                } catch (e: Exception) {
                    subscriber.onError(e)
                } finally {
                    delegate.disconnectReferrerClient()
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                if (answered.compareAndSet(false, true)) {
                    subscriber.onError(IllegalStateException("Install referrer service disconnected"))
                }
            }
        })
    }

    private fun store(client: InstallReferrerClient) {
        val details = client.installReferrer
        val referrer = details.installReferrer
        val editor = (delegate.helper as InstallReferrerStore).getPreferences().edit()
            .putLong("install_begin_seconds", details.installBeginTimestampSeconds)
            .putLong("referrer_click_seconds", details.referrerClickTimestampSeconds)
            .putString("install_referrer", referrer)
        // The referrer is a query string such as "utm_source=google-play&utm_medium=organic".
        val query = if (referrer != null) Uri.parse("?$referrer") else null
        for (key in UTM_KEYS) {
            editor.putString(key, query?.getQueryParameter(key))
        }
        editor.apply()
    }

    private companion object {
        val UTM_KEYS = arrayOf("utm_id", "utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content")
    }
}
