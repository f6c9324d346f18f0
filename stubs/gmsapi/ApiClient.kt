package gmsapi

/** Stands for Play services' GoogleApi, the client that a listener registration unregisters from, under the name that the code uses. */
typealias ApiClient = com.google.android.gms.common.api.GoogleApi<*>
