package listeners

/** Stands for Play services' ListenerHolder.ListenerKey, under the name that the code uses. */
typealias ListenerKey = com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<*>
