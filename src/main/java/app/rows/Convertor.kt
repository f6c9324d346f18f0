package app.rows

import com.google.gson.reflect.TypeToken
import it.mivenia.android.domain.ServiceLocator

/**
 * Reads the JSON values that rows carry.
 */
object Convertor {

    /**
     * The elements that a row's [value] carries, each as a [T]: the rows of a map keyed by their
     * positions, as the filters build them, or the elements of a JSON array, read by the app's Gson.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T> fromJsonList(value: Any): List<T> =
        if (value is Map<*, *>) value.values.map { it as T }
        else ServiceLocator.getGson().fromJson(value.toString(), object : TypeToken<List<T>>() {}.type)
}
