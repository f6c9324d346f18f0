/*
 * Builds a property reference to RemoteSearch.remoteSearchId by hand and shares it as instance.
 * get casts its receiver to RemoteSearch, so any other receiver throws ClassCastException. The
 * signature string names the JVM getter.
 */
package remotesearch

import kotlin.jvm.internal.PropertyReference1Impl
import serialization.RemoteSearch

/**
 * Property reference to [RemoteSearch.remoteSearchId].
 */
class RemoteSearchIdAccessor(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as RemoteSearch).remoteSearchId

    companion object {
        @JvmField
        val instance = RemoteSearchIdAccessor(
            RemoteSearch::class.java,
            "remoteSearchId",
            "getRemoteSearchId()Ljava/lang/String;",
            0,
        )
    }
}
