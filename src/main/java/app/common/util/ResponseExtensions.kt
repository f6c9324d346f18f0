package app.common.util

import okhttp3.ResponseBody
import retrofit2.Response

/** The error body of an unsuccessful response, read as NetworkUtils reads it. */
internal val Response<*>.errorBody: ResponseBody?
    get() = errorBody()

/** The raw HTTP response, with its status and headers. */
internal val Response<*>.rawResponse: okhttp3.Response
    get() = raw()

/** The converted body of a successful response. */
internal val Response<*>.body: Any?
    get() = body()
