package app.http.serialization

import app.serialization.JsonHolder
import okhttp3.MediaType
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.lang.reflect.Type

/**
 * Reads and writes the bodies of the REST calls as JSON of [contentType] through kotlinx
 * serialization, with the app's [JsonHolder.json]. [source] is the list transform that the client
 * was built with; the JSON format itself is the app's one.
 */
class SerializationConverterFactory(contentType: MediaType?, private val source: Any) : Converter.Factory() {

    private val delegate = JsonHolder.json.asConverterFactory(checkNotNull(contentType))

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<okhttp3.ResponseBody, *>? = delegate.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, okhttp3.RequestBody>? = delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
