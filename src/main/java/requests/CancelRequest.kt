package requests

/** The key of a location listener, by which its request is removed. */
typealias CancelRequest = com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<*>
