/*
 * Holds one shared property reference that reads remoteSearchId from a RemoteSearch. get returns
 * that field after an unchecked cast, so a receiver of another type throws ClassCastException. The
 * signature names the JVM getter.
 */
package remotesearch

import kotlin.jvm.internal.PropertyReference1Impl
import serialization.RemoteSearch

/**
 * Property reference to [RemoteSearch.remoteSearchId].
 */
class RemoteSearchIdProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as RemoteSearch).remoteSearchId

    companion object {
        @JvmField
        val instance = RemoteSearchIdProperty(
            RemoteSearch::class.java,
            "remoteSearchId",
            "getRemoteSearchId()Ljava/lang/String;",
            0,
        )
    }
}
