/*
 * Exception whose message comes from a Retrofit response, an ApiError or a plain string.
 */
package it.mivenia.android.data

import retrofit2.Response
import app.api.error.ApiError

class ApiServerException : Exception {
    constructor(response: Response<*>) : super(
        if (response.errorBody() != null) {
            // string() consumes the error body, so it can't be read again after this exception is
            // built.
            response.errorBody()?.string()
        } else {
            response.body()?.toString() ?: "Missing response body"
        },
    )

    constructor(error: ApiError?) : super(
        if (error == null) {
            "Missing response body"
        } else {
            // Falls back to toString when the ApiError has no message.
            error.message ?: error.toString()
        },
    )

    constructor(message: String?) : super(message)
}
