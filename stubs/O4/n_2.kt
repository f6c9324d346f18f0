package O4

/** Stands for Play services' RemoteCall, the call that a task runs on a connected client. */
typealias n_2 = com.google.android.gms.common.api.internal.RemoteCall<Any, Any>
