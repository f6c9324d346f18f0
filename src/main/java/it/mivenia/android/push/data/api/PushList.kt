/*
 * Gson model that wraps the JSON "list" array of Push entries.
 */
package it.mivenia.android.push.data.api

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
internal data class PushList(
    @SerializedName("list") private val list: List<Push>
) {
}
