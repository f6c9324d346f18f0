package http

import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** One part of a multipart request: its headers and its body. */
typealias MultipartPart = MultipartBody.Part

/** The part of [body] with [headers]. */
fun MultipartPart(headers: Headers, body: RequestBody): MultipartBody.Part = MultipartBody.Part.create(headers, body)
