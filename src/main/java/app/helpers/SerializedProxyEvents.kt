/*
 * Deserializing an instance yields a SessionEvents built from the stored proxyEvents map, not this
 * object.
 */
package app.helpers

import java.io.ObjectStreamException
import java.io.Serializable
import java.util.HashMap

class SerializedProxyEvents(@JvmField val proxyEvents: HashMap<*, *>) : Serializable {
    @Throws(ObjectStreamException::class)
    private fun readResolve(): Any {
        return SessionEvents(this.proxyEvents)
    }

    companion object {
        /**
         * Must stay fixed so that streams already written keep deserializing.
         */
        private const val serialVersionUID: Long = 20160629001L
    }
}
