package app.core

/** The answer of the server to a call, with its parsed body. */
typealias ApiResponse = retrofit2.Response<Any?>
