package app.http.body

/** A request that is ready to run, once. */
typealias Call = okhttp3.Call
