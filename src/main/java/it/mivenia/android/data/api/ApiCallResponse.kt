/*
 * Gson-kept holder for an API call's success flag, message, optional payload and request
 * parameters.
 */
package it.mivenia.android.data.api

import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlin.jvm.JvmOverloads

@KeepGsonModel
class ApiCallResponse<T> @JvmOverloads constructor(
    private val isSuccessful: Boolean,
    private val message: String,
    private val response: T? = null,
    private var requestParams: Map<String, Any>? = null,
) {
    /**
     * The empty companion lets extension functions be declared on ApiCallResponse itself.
     */
    companion object
}
