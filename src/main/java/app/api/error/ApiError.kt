package app.api.error

import kotlinx.serialization.Serializable

/**
 * The error body of the web service: a [code] such as "400-1" with its [message]; the social login
 * reads the same values as [errorCode] and [detail].
 */
@Serializable
data class ApiError(
    val code: String? = null,
    val message: String? = null,
    val errorCode: String? = null,
    val detail: String? = null,
)
