package app.http.rest

/** The HTTP response of a REST call, with its body or its error body. */
typealias ApiResponse2 = retrofit2.Response<*>
