package app.http.body

/** An HTTP response: its status, headers and body. */
typealias HttpResponse = okhttp3.Response
