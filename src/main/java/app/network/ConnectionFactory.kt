package app.network

import com.segment.analytics.kotlin.core.RequestFactory
import java.net.HttpURLConnection

/** Opens the connections of the analytics client: the settings to read and the events to upload. */
open class ConnectionFactory : RequestFactory() {

    /** A POST connection that uploads a batch of events to [apiHost]. */
    fun openPostConnection(apiHost: String): HttpURLConnection = upload(apiHost)
}
