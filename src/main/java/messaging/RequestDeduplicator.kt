package messaging

import arraymap.KeyedMap

/**
 * Keeps one request in flight per key: a second request for a key shares the pending one, which
 * is removed from [pendingRequests] once it completes.
 */
class RequestDeduplicator {
    @JvmField
    val pendingRequests = KeyedMap()
}
