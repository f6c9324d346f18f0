package it.mivenia.android.push.data.api

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * Model that represents the saved search detailed information.
 */
@KeepGsonModel
data class SearchDetail(
    @SerializedName("search") val search: Map<String, Any>,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("notificationId") val notificationId: String?
) {

    /** The fields of the search ([search]), as the push's search request sends them ("campiricerca"). */
    val searchFields: Map<String, Any>
        get() = search
}
