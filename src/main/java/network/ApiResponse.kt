package network

/** The HTTP response of a REST call. */
typealias ApiResponse = retrofit2.Response<*>
