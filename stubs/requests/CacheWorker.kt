package requests

/** Stands for Volley's com.android.volley.CacheDispatcher, under the name that the code uses. */
typealias CacheWorker = com.android.volley.CacheDispatcher
