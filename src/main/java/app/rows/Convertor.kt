package app.rows

import com.google.gson.reflect.TypeToken
import it.mivenia.android.domain.ServiceLocator

/**
 * Reads the JSON values that rows carry.
 */
object Convertor {

    /**
     * The elements of the JSON array [json], each read as a [T] by the app's Gson.
     */
    inline fun <reified T> fromJsonList(json: String): List<T> =
        ServiceLocator.getGson().fromJson(json, object : TypeToken<List<T>>() {}.type)
}
