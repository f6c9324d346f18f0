package analytics.plugin

import analytics.network.ConnectionFactory
import java.net.HttpURLConnection

class HostConnectionFactory(val host: String) : ConnectionFactory() {
    // Ignores the given host and always connects to the one passed in the constructor
    override fun openConnection(apiHost: String): HttpURLConnection {
        // Delegating keeps the parent's connection setup, and only the host differs.
        return super.openConnection(host)
    }
}
