package it.mivenia.android.data.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a web service answer into an [ApiResponse] whose body is the answer's JSON text, as the
 * callers parse the parts they need from it themselves.
 */
class ApiResponseDeserializer : JsonDeserializer<ApiResponse<String>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ApiResponse<String> = ApiResponse(json.toString())
}
