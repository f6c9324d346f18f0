/*
 * Wraps Gson's Retrofit converter factory, built once from the given Gson, and forwards each body
 * conversion request to it unchanged.
 */
package app.network.json

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/** Converts the bodies of the API's requests and responses to and from JSON with [gson]. */
class JsonConverterFactory(gson: Gson) : Converter.Factory() {

    /**
     * Created at construction, so every converter shares the same Gson settings.
     */
    private val delegate: GsonConverterFactory = GsonConverterFactory.create(gson)

    /**
     * Returns whatever Gson's factory gives for the response type.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? = delegate.responseBodyConverter(type, annotations, retrofit)

    /**
     * Request bodies go through the same delegate.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? =
        delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
