package network

import com.google.gson.JsonElement

/**
 * An answer of the searches' sync services: whether the call went through ([success]), the
 * service's [code], and the web service's answer that the sync reads ([data]: its "code", and its
 * "data" with the "list" of the searches), handed on as JSON text.
 */
class SearchSyncResponse(
    private val success: Boolean,
    private val code: Int,
    private val data: JsonElement?,
) {

    fun isSuccess(): Boolean = success

    fun getCode(): Int = code

    fun getData(): String? = data?.toString()
}
